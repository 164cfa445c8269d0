/*
 * Runs commands in one of two ways chosen by kind at construction. Kind 0 posts to the Handler
 * held by a HandlerHolder delegate, while any other kind wraps the command in f_2 with argument 19
 * and hands it to the delegate as an Executor.
 */
package app.concurrent;

import android.os.Handler;

import androidx.activity.f_2;

import app.dispatch.HandlerHolder;

import java.util.concurrent.Executor;

public final class DispatchingExecutor implements Executor {
    /**
     * Its expected type follows kind: a HandlerHolder for 0, an Executor otherwise.
     */
    public final Object delegate;
    
    public final int kind;
    
    public DispatchingExecutor(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }
    
    @Override
    public final void execute(Runnable command) {
        int kind = this.kind;
        Object obj = delegate;
        // kind 0 posts to the holder's handler, any other kind runs on the wrapped executor
        switch (kind) {
            case 0:
                ((Handler) ((HandlerHolder) obj).handler).post(command);
                return;
            default:
                ((Executor)obj).execute(new f_2(command, 19));
        }
    }
}
