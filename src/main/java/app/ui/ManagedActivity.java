package app.ui;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;

import app.di.ViewModelComponentImpl;
import app.dispatch.ContextAvailableListener;

import builders.ComponentBuilder;
import components.GeneratedComponentManager;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import holders.ValuePair;
import intrinsics.ViewFinder;

import viewmodel.ActivityEntryPoint;
import viewmodel.HiltViewModelFactory;

import java.util.Objects;
import java.util.Set;

public abstract class ManagedActivity extends BaseActivity implements GeneratedComponentManager {
    public volatile ActivityComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public ManagedActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this, 1));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager((Activity) this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        ValuePair parts = ((ViewModelComponentImpl) (ActivityEntryPoint) ViewFinder.get(ActivityEntryPoint.class, this)).getFactoryParts();
        return new HiltViewModelFactory((Set) parts.second, Objects.requireNonNull(factory), (ComponentBuilder) parts.first);
    }
}
