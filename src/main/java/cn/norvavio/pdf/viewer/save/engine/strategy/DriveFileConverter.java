/*
 * RxJava Function that turns a list of Google Drive File entries into a file name through
 * ConvertShareTools.findAvailableName, passing the constructor's prefix and the inherited
 * useDefaultName flag.
 */
package cn.norvavio.pdf.viewer.save.engine.strategy;

import com.google.api.services.drive.model.File;

import cn.norvavio.pdf.viewer.save.ConvertShareTools;

import java.util.List;

public class DriveFileConverter extends ResultConverter<List<File>, String> {
    public DriveFileConverter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String convert(List<File> lastResult) {
        return ConvertShareTools.findAvailableName(lastResult,prefix, useDefaultName);
    }
}
