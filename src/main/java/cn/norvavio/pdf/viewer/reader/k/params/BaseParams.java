/*
 * Base for parameter objects that carry a target page. Its generic builder creates one instance
 * through create() when the builder is constructed and returns that same instance from build().
 */
package cn.norvavio.pdf.viewer.reader.k.params;

public abstract class BaseParams {
    
    protected int page;

    protected BaseParams() {
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public static abstract class ParamsBuilder<T extends BaseParams> {
        protected T params;

        protected ParamsBuilder() {
            params = create();
        }

        /**
         * Returns the params object rather than the builder, so any chain after this call uses the
         * params' own setters.
         */
        public T setPage(int page) {
            params.setPage(page);
            return params;
        }

        public T build() {
            return params;
        }

        protected abstract T create();
    }
}
