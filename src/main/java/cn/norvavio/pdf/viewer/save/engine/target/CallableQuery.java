/*
 * Adapts query() to Callable, so a subclass's lookup can go to any API that takes a Callable.
 */
package cn.norvavio.pdf.viewer.save.engine.target;

import java.util.concurrent.Callable;

/**
 * 封装查询操作
 *
 * @param <T> 查询结果类型
 */
public abstract class CallableQuery<T> implements Callable<T> {
    @Override
    public T call() {
        return query();
    }

    public abstract T query();
}
