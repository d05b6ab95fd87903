/*
 * Base class for a view-binding fragment, built on BindingFragment, that sets itself up for Hilt
 * and injects its own field. The first attach wraps the host context in a single
 * FragmentComponentManager wrapper. It then runs inject once, which creates the component lazily,
 * treats this object as a FilterSheetFragment and assigns its preferenceHelper from the
 * application component's PreferenceStore provider. getContext, the layout inflater and the
 * view-model factory, which comes from AppUtils.createFragmentViewModelHolder, are all bound to
 * this fragment.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import dagger.hilt.internal.GeneratedComponentManager;
import ui.BindingFragment;
import util.AppUtils;
import androidx.viewbinding.ViewBinding;

public abstract class HiltViewBindingDialog<VB extends ViewBinding> extends BindingFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so a thread passing the unlocked check in generatedComponent never sees a
     * half-built manager; it is built at most once.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Set at the start of inject, so later calls skip injection even if the first one threw.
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
        // androidx's onAttach(Context) calls onAttach(Activity) when the host has an activity, so
        // setup usually happens there and these calls hit their guards.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // A retained fragment reattached to a new activity throws IllegalStateException here,
        // because the wrapper built for the old host is kept.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflation through this inflater gives views the fragment-bound wrapper as context.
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
        FilterSheetFragmentInjector injector = (FilterSheetFragmentInjector) generatedComponent();
        // Only a FilterSheetFragment instance passes this cast; other subclasses throw
        // ClassCastException.
        FilterSheetFragment filterSheetFragment = (FilterSheetFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        filterSheetFragment.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // Returns null once detached, as a plain fragment would, unless the flag read at wrap time
        // is set.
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
     * The wrapper around the host context; null until the first attach and never cleared.
     */
    public android.content.ContextWrapper componentManager;
}
