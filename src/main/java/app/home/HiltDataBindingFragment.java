/*
 * Base class for a data-binding fragment that does its own Hilt setup and injection. On attach it
 * wraps the host context in a FragmentComponentManager wrapper once. It then injects once: it
 * creates the component under a lock, casts this object to FavouriteFragment and sets its
 * preferenceHelper from the application component's PreferenceStore provider. The wrapper is what
 * getContext returns and what the layout inflater is cloned with. The default view-model factory
 * is wrapped by AppUtils.createFragmentViewModelHolder.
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

public abstract class HiltDataBindingFragment<T extends androidx.databinding.ViewDataBinding> extends StubInflatingFragment<T> implements GeneratedComponentManager<Object> {
    /**
     * Volatile is what makes the double-checked lock in generatedComponent publish a fully built
     * manager; once set, it is never replaced.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Flipped before the injection work, so a second onAttach call returns at once.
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
        // The androidx super call itself calls onAttach(Activity) when a host activity exists, so
        // the guards below usually make these calls no-ops.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // A reattach to another activity fails this check with IllegalStateException, since the
        // first wrapper is kept for the fragment's life.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries the wrapper, so views inflated here receive the
        // fragment-bound context.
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
        FavouriteFragmentInjector injector = (FavouriteFragmentInjector) generatedComponent();
        // Assumes the runtime class is FavouriteFragment; another subclass throws
        // ClassCastException.
        FavouriteFragment favouriteFragment = (FavouriteFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        favouriteFragment.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // Null after detach unless the flag was set; in that case the wrapper is returned even
        // without a host.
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

    /**
     * Holds the context wrapper, not a component manager; it stays null until the first attach.
     */
    public android.content.ContextWrapper componentManager;
}
