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

public abstract class HiltViewBindingFragment<VB extends ViewBinding> extends PermissionFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Volatile so the double-checked lock in generatedComponent hands out only a fully built
     * manager; it is created once.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean disableGetContext;
    /**
     * Set before the work is done, so the repeated inject calls from both onAttach variants do
     * nothing.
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
        // Under androidx this super call invokes onAttach(Activity) when a host activity exists,
        // so the two calls below usually return early.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.componentManager;
        // Reattaching to a different activity throws IllegalStateException, because the wrapper
        // from the first attach is kept.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the cloned inflater get the fragment-bound wrapper as their
        // context.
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
        TodoBackgroundFragmentInjector injector = (TodoBackgroundFragmentInjector) generatedComponent();
        TodoBackgroundFragment todoBackgroundFragment = (TodoBackgroundFragment) this;
        FragmentComponentImpl fragmentComponentImpl = (FragmentComponentImpl) injector;
        todoBackgroundFragment.preferenceHelper = (PreferenceStore) fragmentComponentImpl.applicationComponent.preferenceStoreProvider.get();
    }

    // Hands out the wrapped context once the host context is available.
    @Override
    public final Context getContext() {
        // Detached fragments return null unless the flag is set, in which case the wrapper is
        // still returned.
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

    /**
     * Action names a caller can pass to execute; the receiver reads them back from the
     * ActionMessage.
     */
    public static final String ACTION_BACK = "ACTION_BACK";
    public static final String ACTION_COMPLETE = "ACTION_COMPLETE";
    public static final String ACTION_CHANGE_TEXT_BG = "ACTION_CHANGE_TEXT_BG";

    // Tells the screen that shows this page what was chosen, then closes the page.
    public final void execute(String action, Object payload) {
        // The message is posted before the removal is queued, and any action string and payload,
        // including null, are passed through unchecked.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.storage.ActionMessage(action, payload));
        // commitAllowingStateLoss lets the removal be scheduled even after the state is saved; the
        // transaction runs later, not within this call.
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }
}
