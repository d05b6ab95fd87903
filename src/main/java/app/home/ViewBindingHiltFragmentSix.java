/*
 * Hilt base for a view-binding fragment on PermissionFragment that receives no injected fields.
 * Both onAttach overloads build a context wrapper once and, on the first pass only, fetch the
 * fragment component and cast this to QrCodeEditFragment. getContext and onGetLayoutInflater hand
 * out wrappers tied to this fragment, and generatedComponent creates the component manager lazily
 * when first asked.
 */
package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;
import ui.PermissionFragment;
import util.AppUtils;

public abstract class ViewBindingHiltFragmentSix<VB extends ViewBinding> extends PermissionFragment<VB> implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Made once by ensureComponentManager and reused by getContext and by the activity check in
     * onAttach.
     */
    public android.content.ContextWrapper componentManager;
    /**
     * When true, getContext returns the wrapper even if the base context is null.
     */
    public boolean contextAvailable;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponentManager;
    /**
     * Guards the one-time component fetch, so the second onAttach overload to run does not repeat
     * it.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the component and fragment types are only checked
            ViewBindingHiltFragmentSixComponent component = (ViewBindingHiltFragmentSixComponent) generatedComponent();
            // Throws ClassCastException unless this instance is a QrCodeEditFragment.
            QrCodeEditFragment fragment = (QrCodeEditFragment) this;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before ensureComponentManager, so a re-attach is compared with the wrapper from
        // the first attach.
        android.content.ContextWrapper iVar = componentManager;
        // Passes on the first attach, or when the activity of the existing componentManager is this same
        // activity; otherwise it throws.
        dagger.hilt.internal.Preconditions.checkState(iVar == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(iVar) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            // Nothing is injected here; the component and fragment types are only checked
            ViewBindingHiltFragmentSixComponent component = (ViewBindingHiltFragmentSixComponent) generatedComponent();
            QrCodeEditFragment fragment = (QrCodeEditFragment) this;
        }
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
     * Gives null only if the base context is null and contextAvailable is false; in every other
     * case the wrapper is returned.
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
     * Builds the wrapper and reads contextAvailable only while componentManager is null; after
     * that both stay fixed.
     */
    public final void ensureComponentManager() {
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextAvailable = AppUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The inflater is cloned with a wrapper built from it and this fragment, so views inflated
     * here get that wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }
}
