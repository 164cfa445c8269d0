/*
 * Wraps another MeasurementApi and passes every call straight through to it, returning its result
 * unchanged. The class adds no state, checks or transformation of its own. Identifiers, screen
 * data, events, exposures, properties and counts all come from whatever implementation was
 * supplied at construction.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.analytics2.MeasurementApi;

public final class MeasurementDelegate extends AbstractMeasurement {

    /**
     * Base analytics implementation used to forward all analytics operations.
     */
    public final MeasurementApi delegate;


    /**
     * The delegate is stored without a null check, so a null delegate only fails with a
     * NullPointerException on the first forwarded call.
     */
    public MeasurementDelegate(MeasurementApi delegate) {

        this.delegate = delegate;
    }


    @Override
    public final String getInstanceId() {
        return this.delegate.getInstanceId();
    }

    @Override
    public final long nextId() {
        return this.delegate.nextId();
    }

    @Override
    public final String getScreenName() {
        return this.delegate.getScreenName();
    }

    @Override
    public final String getScreenClass() {
        return this.delegate.getScreenClass();
    }

    @Override
    public final String getAppId() {
        return this.delegate.getAppId();
    }

    /**
     * Begin and end exposure calls are forwarded independently, and pairing them is left to the
     * delegate.
     */
    @Override
    public final void beginExposure(String str) {
        this.delegate.beginExposure(str);
    }

    @Override
    public final void logEvent(String str, String str2, Bundle bundle) {
        this.delegate.logEvent(str, str2, bundle);
    }

    @Override
    public final List getProperties(String str, String str2) {
        return this.delegate.getProperties(str, str2);
    }

    @Override
    public final Map getUserProperties(String str, String str2, boolean flag) {
        return this.delegate.getUserProperties(str, str2, flag);
    }

    @Override
    public final void endExposure(String str) {
        this.delegate.endExposure(str);
    }

    @Override
    public final int getMaxCount(String str) {
        return this.delegate.getMaxCount(str);
    }

    @Override
    public final void setProperty(Bundle bundle) {
        this.delegate.setProperty(bundle);
    }

    @Override
    public final void clearProperty(String str, String str2, Bundle bundle) {
        this.delegate.clearProperty(str, str2, bundle);
    }
}
