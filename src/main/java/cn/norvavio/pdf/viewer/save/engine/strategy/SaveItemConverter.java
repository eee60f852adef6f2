/*
 * RxJava Function that turns a list of CloudFile entries into a file name through
 * ConvertShareTools.findAvailableName. It takes the same list type that SaveItemQuery returns.
 */
package cn.norvavio.pdf.viewer.save.engine.strategy;

import cn.norvavio.pdf.share.cloud2.CloudFile;
import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class SaveItemConverter extends ResultConverter<List<CloudFile>, String>{
    public SaveItemConverter(String prefix) {
        this.prefix = prefix;
    }
    @Override
    public String convert(List<CloudFile> lastResult) {
        return ConvertShareTools.findAvailableName(lastResult, prefix , useDefaultName);
    }
}
