package cn.norvavio.pdf.viewer.save.engine.strategy;

import c.c.a.a0.j.w;

import cn.norvavio.pdf.viewer.save.SaveAsHelper;

import java.util.List;

/**
 * Picks a free name among Dropbox entries, based on prefix.
 */
public class ItemListConverter extends ResultConverter<List<w>, String> {
    public ItemListConverter(String prefix) {
        this.prefix = prefix;
    }

    /**
     * 这里获取到的文件组是来自dropbox的结果
     */
    @Override
    public String convert(List<w> lastResult) {
        return SaveAsHelper.findAvailableName(lastResult, prefix,useDefaultName);
    }
}
