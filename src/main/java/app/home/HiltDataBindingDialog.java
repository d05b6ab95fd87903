/*
 * Base class that injects a data-binding fragment through Hilt by hand and gives it a
 * fragment-bound context. The first attach wraps the host context once. inject then builds the
 * component lazily, casts this object to HomeFragment2 and fills its preferenceHelper from the
 * application component's PreferenceStore provider. After that, getContext and onGetLayoutInflater
 * hand out the wrapper, and view models come from the factory that
 * AppUtils.createFragmentViewModelHolder builds around the default one.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.StubInflatingFragment;
import util.AppUtils;

public abstract class HiltDataBindingDialog<T extends androidx.databinding.ViewDataBinding> extends StubInflatingFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager; it is
     * created at most once.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Set before the fields are filled, so the two onAttach variants inject only once.
     */
    public boolean injected = false;

    // Lazily creates the fragment component with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        // In androidx, super.onAttach(Context) calls onAttach(Activity) when a host activity
        // exists, so these two calls usually find their work already done.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Throws IllegalStateException when the fragment is attached again to a different
        // activity, because the wrapper is never reset and still points at the first host.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get the fragment's wrapper as their context instead of
        // the bare host context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContext = AppUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        HomeFragment2Injector injector = (HomeFragment2Injector) generatedComponent();
        // Works only when the concrete instance is a HomeFragment2; any other subclass fails here
        // with ClassCastException.
        HomeFragment2 homeFragment2 = (HomeFragment2) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        homeFragment2.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // With the flag off this behaves like a plain fragment and returns null once detached;
        // with it on, the wrapper outlives the host.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentViewModelHolder(this, super.getDefaultViewModelProviderFactory());
    }

    public android.content.ContextWrapper componentManager;
}
