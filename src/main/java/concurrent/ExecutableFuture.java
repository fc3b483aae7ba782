package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * 扩展 Future 接口，支持将任务执行委托给指定的 Executor。
 */
public interface ExecutableFuture<V> extends Future<V> {
    void executeOn(Runnable task, Executor executor);
}
