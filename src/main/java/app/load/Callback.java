/*
 * Listener interface with a single no-argument completion notification, onComplete().
 */
package app.load;

public interface Callback {
    void onComplete();
}
