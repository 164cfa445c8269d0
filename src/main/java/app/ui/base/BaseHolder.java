/*
 * Abstract base whose constructor always passes null to ComponentBase.
 */
package app.ui.base;

import app.component.ComponentBase;

public abstract class BaseHolder extends ComponentBase {

    protected BaseHolder() {
        super(null);
    }
}
