/*
 * Base class for a permission-aware view-binding fragment that does its Hilt setup directly with
 * Hilt's own helpers. The first attach wraps the host context once, reading the get-context flag
 * from FragmentGetContextFix. inject then runs once: it creates the component lazily, casts this
 * object to WatchShapeDialog and sets its preferenceHelper from the application component's
 * PreferenceStore provider. getContext and the inflater use the wrapper, and view models come from
 * DefaultViewModelFactories.getFragmentFactory wrapped around the default factory.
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

public abstract class HiltViewBindingPanel<VB extends ViewBinding> extends PermissionFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the unlocked first read in generatedComponent sees a fully built manager; the
     * lock keeps it to one instance.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Set before injecting, so the calls from both onAttach overloads inject only once.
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
        // In androidx the super call runs onAttach(Activity) when a host activity exists, so the
        // guarded calls below usually do nothing new.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // A second attach to a different activity throws IllegalStateException, since the wrapper
        // still belongs to the first host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater passes the fragment-bound wrapper to every view it inflates.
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
        WatchShapeDialogInjector injector = (WatchShapeDialogInjector) generatedComponent();
        // Only a WatchShapeDialog instance passes this cast; other subclasses fail with
        // ClassCastException.
        WatchShapeDialog watchShapeDialog = (WatchShapeDialog) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        watchShapeDialog.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // Once detached this returns null unless Hilt's get-context flag was set when the wrapper
        // was made.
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
     * The wrapped host context; null before the first attach and kept after it.
     */
    public android.content.ContextWrapper componentManager;
}
