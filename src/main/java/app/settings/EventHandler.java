/*
 * A callback that receives one h_2 result through handle.
 */
package app.settings;

import g5.h_2;

public interface EventHandler {
    void handle(h_2 result);
}
