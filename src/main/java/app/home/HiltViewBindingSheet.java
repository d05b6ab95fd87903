/*
 * Base class for a permission-aware view-binding fragment that sets up Hilt injection itself,
 * using Hilt's own helper classes. The first attach makes one context wrapper and reads the
 * get-context flag from FragmentGetContextFix. inject then creates the component under a lock,
 * casts this object to PurchaseFragment and assigns its preferenceHelper from the application
 * component's PreferenceStore provider. The wrapper backs getContext and the layout inflater, and
 * the view-model factory comes from DefaultViewModelFactories.getFragmentFactory around the
 * default one.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import ui.PermissionFragment;

public abstract class HiltViewBindingSheet<VB extends ViewBinding> extends PermissionFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so threads that skip the lock in generatedComponent still see a complete manager;
     * it is created at most once.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Flipped first, so repeated onAttach calls do not inject again.
     */
    public boolean injected = false;

    // Lazily creates the fragment component with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public final void onAttach(Context context) {
        // androidx runs onAttach(Activity) from inside this super call when a host activity
        // exists, so the following calls usually hit their guards.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Reattaching to a new activity throws IllegalStateException, because the first wrapper is
        // never replaced.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through the clone gives views the fragment-bound wrapper as context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void initializeComponentContext() {
        if (this.componentManager == null) {
            Context context = super.getContext();
            this.componentManager = FragmentComponentManager.createContextWrapper(context, this);
            this.disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        PurchaseFragmentInjector injector = (PurchaseFragmentInjector) generatedComponent();
        // The runtime class must be PurchaseFragment; any other subclass throws
        // ClassCastException.
        PurchaseFragment purchaseFragment = (PurchaseFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        purchaseFragment.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // A detached fragment returns null here unless the get-context flag was set, in which case
        // the wrapper is still returned.
        if (super.getContext() == null && !this.disableGetContext) {
            return null;
        }
        initializeComponentContext();
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Holds the wrapped host context from the first attach; it is never reset.
     */
    public android.content.ContextWrapper componentManager;
}
