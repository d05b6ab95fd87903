/*
 * Hilt base for a view-binding fragment on top of PermissionFragment. Attaching creates a context
 * wrapper once, then injects a PreferenceStore from the application component into the subclass's
 * preferenceHelper. getContext and onGetLayoutInflater give out wrappers tied to this fragment,
 * and generatedComponent lazily makes the component manager that injection reads. The subclass
 * must be ImageCropFragment, because injection casts this to that type.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import androidx.viewbinding.ViewBinding;
import ui.PermissionFragment;
import util.AppUtils;

public abstract class ViewBindingHiltFragmentTwo<VB extends ViewBinding> extends PermissionFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Created once by ensureComponentManager; getContext returns it and onAttach compares its
     * activity with the new one.
     */
    public android.content.ContextWrapper componentManager;
    /**
     * When true, getContext returns the wrapper although the base context is null.
     */
    public boolean contextAvailable;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    /**
     * Flipped before the component is fetched, so the second onAttach overload to run finds it set
     * and injects nothing.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectMembers();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureComponentManager, so a re-attach is compared with the wrapper kept
        // from the first attach.
        android.content.ContextWrapper iVar = componentManager;
        // Passes on the first attach, or when the activity of the existing componentManager is this same
        // activity; otherwise it throws.
        dagger.hilt.internal.Preconditions.checkState(iVar == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(iVar) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectMembers();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile lets other threads see a fully built manager, so one
        // instance exists per fragment.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }

    /**
     * Null only if the base context is null and contextAvailable is false; in every other case the
     * wrapper is built if needed and returned.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentViewModelHolder(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper and contextAvailable are set only while componentManager is null; afterwards
     * both stay fixed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextAvailable = AppUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMembers() {
        if (!this.injected) {
            this.injected = true;
            // Fails with ClassCastException unless this is an ImageCropFragment and the component
            // is a FragmentComponentImpl.
            ViewBindingHiltFragmentTwoComponent component = (ViewBindingHiltFragmentTwoComponent) generatedComponent();
            ((ImageCropFragment) this).preferenceHelper = (PreferenceStore) ((FragmentComponentImpl) component).applicationComponent.preferenceStoreProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
