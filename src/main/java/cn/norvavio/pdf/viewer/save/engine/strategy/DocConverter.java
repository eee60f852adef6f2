/*
 * RxJava Function that takes a list of OneDrive SDK Item entries and returns a file name from
 * ConvertShareTools.findAvailableName, using the prefix and the inherited useDefaultName flag.
 */
package cn.norvavio.pdf.viewer.save.engine.strategy;

import com.onedrive.sdk.extensions.Item;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class DocConverter extends ResultConverter<List<Item>, String> {
    public DocConverter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String convert(List<Item> lastResult) {
        return ConvertShareTools.findAvailableName(lastResult, prefix, useDefaultName);
    }
}
