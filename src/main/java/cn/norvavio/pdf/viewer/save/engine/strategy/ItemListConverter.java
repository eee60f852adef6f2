/*
 * RxJava Function that turns a list of Dropbox Metadata entries into a file name through
 * ConvertShareTools.findAvailableName. Its input type is the list that ItemListQuery returns, so
 * the two can be chained.
 */
package cn.norvavio.pdf.viewer.save.engine.strategy;

import com.dropbox.core.v2.files.Metadata;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class ItemListConverter extends ResultConverter<List<Metadata>, String> {
    public ItemListConverter(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 这里获取到的文件组是来自dropbox的结果
     */
    @Override
    public String convert(List<Metadata> lastResult) {
        return ConvertShareTools.findAvailableName(lastResult, prefix,useDefaultName);
    }
}
