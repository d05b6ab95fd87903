package app.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import repository.ComplicationRepository;
import app.di.FragmentComponentImpl;
import app.storage.PreferenceStore;
import binding.BindingHolder;
import ui.PermissionFragment;
import util.AppUtils;

/**
 * Hilt base for WatchPreviewFragment. Both onAttach overloads create componentManager and inject
 * once; injectMembers casts this to WatchPreviewFragment, so any other subclass throws
 * ClassCastException on first attach.
 */
public abstract class ViewBindingHiltFragmentFour<VB extends BindingHolder> extends PermissionFragment<VB> implements injection.GeneratedComponentHolder {

    public dagger.hilt.android.internal.managers.i componentManager;
    public boolean contextAvailable;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.f_2 generatedComponentManager;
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
        dagger.hilt.android.internal.managers.i iVar = componentManager;
        // Passes on the first attach, or when f_2.c of the existing componentManager is this same
        // activity; otherwise it throws.
        ComplicationRepository.checkState(iVar == null || dagger.hilt.android.internal.managers.f_2.c(iVar) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectMembers();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile lets other threads see a fully built f_2, so one
        // instance exists per fragment.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return this.generatedComponentManager.a();
    }

    @Override
    public final Context getContext() {
        // Null before attach unless contextAvailable is true; otherwise always componentManager,
        // not the host context.
        if (super.getContext() == null && !this.contextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentManager;
    }

    @Override
    public final androidx.lifecycle.c0_2 getDefaultViewModelProviderFactory() {
        return AppUtils.createFragmentViewModelHolder(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponentManager() {
        // Runs once; contextAvailable is fixed here and never recomputed.
        if (componentManager == null) {
            Context context = super.getContext();
            this.componentManager = new dagger.hilt.android.internal.managers.i(context, this);
            this.contextAvailable = AppUtils.isGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectMembers() {
        if (!this.injected) {
            // Set first, so a second onAttach never injects again.
            this.injected = true;
            ViewBindingHiltFragmentFourComponent component = (ViewBindingHiltFragmentFourComponent) generatedComponent();
            ((WatchPreviewFragment) this).preferenceHelper = (PreferenceStore) ((FragmentComponentImpl) component).singletonComponent.preferenceStoreProvider.get();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the new i instance as their context.
        return onGetLayoutInflater.cloneInContext(new dagger.hilt.android.internal.managers.i(onGetLayoutInflater, this));
    }
}
