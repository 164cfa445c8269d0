/*
 * Coroutine exception handler whose behavior depends on kind. Kinds 0 and 1 print the throwable to
 * standard output. Any other kind logs it under the tag HomeViewModel and clears
 * StatusPaths.screenOpened.
 */
package app.download;

import android.util.Log;

import app.extensions.StatusPaths;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineExceptionLogger extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public final int kind;

    public CoroutineExceptionLogger(int kind) {
        // Registering under CoroutineExceptionHandler.Key lets coroutines find this element as
        // their uncaught-exception handler.
        super(CoroutineExceptionHandler.Key);
        this.kind = kind;
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable)  {
        switch (kind) {
            case 0:
                String msg = "Exception caught: " + throwable;
                System.out.println(msg);
                break;
            case 1:
                String msg2 = "Exception caught: " + throwable;
                System.out.println(msg2);
                break;
            default:
                Log.e("HomeViewModel", "exceptionHandler: ", throwable);
                StatusPaths.screenOpened = false;
                break;
        }
    }
}
