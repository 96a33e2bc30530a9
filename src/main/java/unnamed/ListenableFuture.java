package unnamed;

import com.google.errorprone.annotations.DoNotMock;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 表示异步计算的结果，并允许注册在计算完成时执行的监听器。
 *
 * @param <V> see {@link Future}
 */
@DoNotMock("Use the methods in Futures (like immediateFuture) or SettableFuture")
public interface ListenableFuture<V> extends Future<V> {
    /**
     * 注册一个监听器，由给定的执行器运行。
     */
    void addListener(Runnable listener, Executor executor);
}
