/*
 * Parameters that carry a page number in pageNum alongside the inherited page field, built through
 * PageParamsBuilder.
 */
package cn.norvavio.pdf.viewer.reader.k.params;

public class PageParams extends BaseParams {
    
    private int pageNum;
    
    private int pageCount;

    public static PageParamsBuilder builder() {
        return new PageParamsBuilder();
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageCount() {
        return pageCount;
    }
    
    /**
     * Treats 0, the int default, as no page set.
     */
    public boolean hasPage() {
        return pageNum != 0;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }


    public static class PageParamsBuilder extends ParamsBuilder<PageParams> {

        public PageParamsBuilder setPageNum(int pageNum) {
            params.setPageNum(pageNum);
            return this;
        }

        @Override
        protected PageParams create() {
            return new PageParams();
        }
    }
}
