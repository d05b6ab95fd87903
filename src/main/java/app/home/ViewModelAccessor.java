/*
 * Supplies view-model lookup values from an owner held in ownerLazy, resolved on each invoke by
 * calling getValue() and casting the result to ViewModelStoreOwner. Kinds 0, 2 and 4 return that
 * owner's ViewModelStore; kinds 1, 3 and any other kind return its default creation extras. Each
 * case fetches the owner anew, so nothing is cached here.
 */
package app.home;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

public final class ViewModelAccessor extends V7.q_2 implements Function0 {
    public final int kind;
    /**
     * Typed as Object but cast back to H7.j in every case before use.
     */
    public final Object ownerLazy;

    public ViewModelAccessor(H7.j ownerLazy, int i) {
        super(0);
        this.kind = i;
        this.ownerLazy = ownerLazy;
    }

    @Override
    public final Object invoke() {
        ViewModelStoreOwner owner;
        HasDefaultViewModelProviderFactory factory;
        Object extras;
        switch (this.kind) {
            case 0:
                // Example: kind 2 lands in case 2 and returns the same store as kind 0; kind 5
                // falls to the default and returns extras like kind 1.
                return ((ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue()).getViewModelStore();
            case 1:
                owner = (ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue();
                // Owners that do not implement HasDefaultViewModelProviderFactory fall back to
                // k0.a_2.b instead of their own extras.
                factory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (factory != null) {
                    extras = factory.getDefaultViewModelCreationExtras();
                } else {
                    extras = k0.a_2.b;
                }
                return extras;
            case 2:
                return ((ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue()).getViewModelStore();
            case 3:
                owner = (ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue();
                factory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (factory != null) {
                    extras = factory.getDefaultViewModelCreationExtras();
                } else {
                    extras = k0.a_2.b;
                }
                return extras;
            case 4:
                return ((ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue()).getViewModelStore();
            default:
                owner = (ViewModelStoreOwner) ((H7.j) this.ownerLazy).getValue();
                factory = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (factory != null) {
                    extras = factory.getDefaultViewModelCreationExtras();
                } else {
                    extras = k0.a_2.b;
                }
                return extras;
        }
    }
}
