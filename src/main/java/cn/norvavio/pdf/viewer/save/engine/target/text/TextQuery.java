/*
 * Text lookup whose mode, set through the QueryValue setters, picks one ConvertShareTools getter.
 * Mode 5000 reads endTime and modes 5001 to 5003 read path. Any other mode, including the unset
 * default of 0, yields null.
 */
package cn.norvavio.pdf.viewer.save.engine.target.text;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;
import cn.norvavio.pdf.viewer.save.engine.target.value.QueryValue;

public class TextQuery extends QueryValue<String> {


    @Override
    public String query() {
        switch (mode) {
            case 5000:
                return ConvertShareTools.getWpsFileName(endTime);
            case 5001:
                return ConvertShareTools.getDropboxPath(path);
            case 5002:
                return ConvertShareTools.getGoogleDriveFileName(path);
            case 5003:
                return ConvertShareTools.getBoxFileName(path);
            default:
                return null;
        }
    }
}
