package cn.norvavio.pdf.viewer.save.engine.strategy;

import c.i.a.d.u;

import cn.norvavio.pdf.viewer.save.SaveAsHelper;

import java.util.List;

/**
 * Picks a free name among Box entries, based on prefix.
 */
public class DocConverter extends ResultConverter<List<u>, String> {
    public DocConverter(String prefix) {
        this.prefix = prefix;
    }

    @Override
    public String convert(List<u> lastResult) {
        return SaveAsHelper.findAvailableName(lastResult, prefix, useDefaultName);
    }
}
