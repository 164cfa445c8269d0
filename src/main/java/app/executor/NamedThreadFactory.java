/*
 * Creates threads through a delegate factory, handing it a wrapped form of each task and then
 * naming the thread it returns. An atomic counter numbers threads in creation order. The error
 * listener is always the shared default.
 */
package app.executor;

import androidx.appcompat.widget.j_2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import app.load.ThreadFactoryBase;

public final class NamedThreadFactory implements ThreadFactory {
    public final boolean daemon;
    public final ThreadFactory delegate;
    public final ErrorListener errorListener;
    public final String threadName;
    public final AtomicInteger threadCount = new AtomicInteger();

    public NamedThreadFactory(ThreadFactoryBase threadFactoryBase, String name, boolean daemon) {
        ErrorListener errorListener = ErrorListener.DEFAULT_LISTENER;
        this.delegate = threadFactoryBase;
        this.threadName = name;
        this.errorListener = errorListener;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        // The task is wrapped before the delegate creates the thread for it.
        final j_2 wrapped = new j_2(this, 14, runnable);

        final Thread newThread = this.delegate.newThread(wrapped);
        // getAndIncrement is atomic, so concurrent calls get distinct numbers; with threadName
        // "disk" the first two threads are "glide-disk-thread-0" and "glide-disk-thread-1".
        newThread.setName("glide-" + this.threadName + "-thread-" + this.threadCount.getAndIncrement());
        return newThread;
    }
}
