/*
 * Shared inputs (path, name, mode and a start/end time pair) for single-value queries. The setters
 * fill them before call() runs query().
 */
package cn.norvavio.pdf.viewer.save.engine.target.value;

import cn.norvavio.pdf.viewer.save.engine.target.CallableQuery;

public abstract class QueryValue<T> extends CallableQuery<T> {
    protected String path;
    protected String name;
    protected int mode;
    protected long startTime;
    protected long endTime;

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    protected abstract static class QueryValueBuilder<T extends QueryValue> {
        T instance;
        /**
         * create() runs inside this constructor, before any subclass builder fields are
         * initialized, so an override must not read them.
         */
        public QueryValueBuilder() {
            instance = create();
        }
        protected abstract T create();

    }
}
