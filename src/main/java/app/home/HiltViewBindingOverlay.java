/*
 * Base class for a permission-aware view-binding fragment that wires itself into Hilt by hand. On
 * the first attach it wraps the host context once. It then injects once, creating the component
 * lazily, casting this object to SearchCategoryFragment and assigning its preferenceHelper from
 * the application component's PreferenceStore provider. The wrapper is then returned by getContext
 * and used to clone the layout inflater, and the view-model factory is the one
 * AppUtils.createFragmentViewModelHolder builds from the default factory.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.PermissionFragment;
import util.AppUtils;
import androidx.viewbinding.ViewBinding;

public abstract class HiltViewBindingOverlay<VB extends ViewBinding> extends PermissionFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so that generatedComponent's unlocked read never sees a half-built manager; the
     * lock ensures only one is made.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Marked before the field is filled, so injection happens once however many times onAttach
     * runs.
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
        // androidx's onAttach(Context) calls onAttach(Activity) when a host activity is present,
        // so the setup usually runs there and these calls return early.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Throws IllegalStateException if the fragment is attached to another activity later,
        // because the wrapper keeps the first host.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here see the fragment-bound wrapper, not the raw host context.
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
        SearchCategoryFragmentInjector injector = (SearchCategoryFragmentInjector) generatedComponent();
        // Requires the runtime class to be SearchCategoryFragment; any other subclass throws
        // ClassCastException.
        SearchCategoryFragment searchCategoryFragment = (SearchCategoryFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        searchCategoryFragment.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // With the flag unset a detached fragment returns null; with it set the wrapper is
        // returned regardless.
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
     * Context wrapper around the host; created on first attach and kept afterwards.
     */
    public android.content.ContextWrapper componentManager;
}
