/*
 * Wraps a ThreadPoolExecutor behind the ExecutorService interface and forwards every call
 * unchanged to it. Task submission, bulk invocation, shutdown and termination waits therefore all
 * act on that one pool. The only instance state is the final executor reference set by the
 * constructor. The two static fields belong to the class rather than to any wrapped pool.
 */
package app.executor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingExecutorService implements ExecutorService {
    /**
     * Volatile, so a write from one thread is seen by reads on other threads; because it is
     * static, one counter is shared by every wrapper.
     */
    public volatile static int ACTIVE_COUNT;
    /**
     * Ten seconds expressed in milliseconds, which is 10000.
     */
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);
    public final ExecutorService executor;

    /**
     * Accepts only a ThreadPoolExecutor but keeps it typed as ExecutorService, so the forwarding
     * methods rely on the interface alone.
     */
    public DelegatingExecutorService(ThreadPoolExecutor threadPoolExecutor) {
        this.executor = threadPoolExecutor;
    }

    @Override
    public final boolean awaitTermination(long timeout, TimeUnit timeUnit) throws InterruptedException {
        return executor.awaitTermination(timeout, timeUnit);
    }

    @Override
    public final void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    @Override
    public final List invokeAll(Collection collection) throws InterruptedException {
        return executor.invokeAll(collection);
    }

    @Override
    public final Object invokeAny(Collection collection) throws InterruptedException, ExecutionException {
        return executor.invokeAny(collection);
    }

    @Override
    public final boolean isShutdown() {
        return executor.isShutdown();
    }

    @Override
    public final boolean isTerminated() {
        return executor.isTerminated();
    }

    @Override
    public final void shutdown() {
        executor.shutdown();
    }

    @Override
    public final List<Runnable> shutdownNow() {
        return executor.shutdownNow();
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        Future<?> submit = executor.submit(runnable);
        return submit;
    }

    @Override
    public final String toString() {
        return executor.toString();
    }

    @Override
    public final List invokeAll(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException {
        // Under the ExecutorService contract, tasks that have not finished when the timeout
        // expires are cancelled in the returned futures.
        return executor.invokeAll(collection, timeout, timeUnit);
    }

    @Override
    public final Object invokeAny(Collection collection, long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return executor.invokeAny(collection, timeout, timeUnit);
    }

    @Override
    public final Future submit(Runnable runnable, Object obj) {
        return executor.submit(runnable, obj);
    }

    @Override
    public final Future submit(Callable callable) {
        Future submit = executor.submit(callable);
        return submit;
    }
}
