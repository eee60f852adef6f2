/*
 * Yes/no lookup that can only be configured through BooleanQueryBuilder, because its constructor
 * is private. Mode 5000 checks startTime, endTime and name, modes 5001 and 5002 check path and
 * name, and any other mode returns false.
 */
package cn.norvavio.pdf.viewer.save.engine.target.value;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

public class BooleanQuery extends QueryValue<Boolean> {
    private BooleanQuery(){}

    @Override
    public Boolean query() {
        switch (mode) {
            case 5000:
                return ConvertShareTools.hasWpsPdf(startTime, endTime , name);
            case 5001:
                return ConvertShareTools.hasDropboxPdf(path , name);
            case 5002:
                return ConvertShareTools.hasGoogleDrivePdf(path, name);
            default:
                return false;
        }
    }


    /**
     * Each with-method writes into the single instance made in the builder's constructor. build
     * therefore returns the same object every time, and later with-calls still change it. No
     * with-method sets name, so name stays null unless setName is called on the built query.
     */
    public static class BooleanQueryBuilder extends QueryValueBuilder<BooleanQuery> {

        public BooleanQueryBuilder withEndTime(long endTime) {
            instance.setEndTime(endTime);
            return this;
        }

        @Override
        protected BooleanQuery create() {
            return new BooleanQuery();
        }

        public BooleanQuery build(){
            return instance;
        }

        public BooleanQueryBuilder withStartTime(long startTime) {
            instance.setStartTime(startTime);
            return this;
        }
        public BooleanQueryBuilder withMode(int mode){
            instance.setMode(mode);
            return this;
        }

        public BooleanQueryBuilder withPath(String path) {
            instance.setPath(path);
            return this;
        }
    }
}
