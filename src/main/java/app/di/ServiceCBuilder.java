/*
 * Builder for the service component. The service instance is dropped, and each build creates a new
 * ServiceCImpl from the singleton component and its serviceModule.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builds the service component under the singleton component.
 */
public final class ServiceCBuilder implements ServiceComponentBuilder {
    public final SingletonCImpl singletonImpl;

    public ServiceCBuilder(SingletonCImpl singletonImpl) {
        this.singletonImpl = singletonImpl;
    }

    /**
     * A required chaining step that returns this builder unchanged.
     */
    @Override
    public ServiceComponentBuilder service(Service service) {
        return this;
    }

    @Override
    public ServiceComponent build() {
        return new ServiceCImpl(singletonImpl, singletonImpl.serviceModule);
    }
}
