package cn.norvavio.pdf.viewer.save.engine.strategy;

import io.reactivex.functions.Function;

/**
 * 用于实现{@link Function} 定制转换工具
 * @param <F> 转换前的result
 * @param <T> 转换后的result
 */
public abstract class ResultConverter<F , T> implements Function<F , T>{
    /**
     * Subclasses pass this flag and prefix to ConvertShareTools.findAvailableName.
     */
    protected boolean useDefaultName;
    protected String prefix;

    public void setPrefix(String prefix){
        this.prefix = prefix;
    }

    public void setUseDefaultName(boolean use) {
        // The stored flag is the negation of the argument.
        useDefaultName = !use;
    }

    /**
     * Bridges the library's one-letter function interface to convert.
     */
    @Override
    public T apply(F lastResult) {
        return convert(lastResult);
    }

    public abstract  T convert(F lastResult);
}
