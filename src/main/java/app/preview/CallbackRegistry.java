/*
 * Only constructors are shown. Each one sets the enabled flag and creates an empty listener list,
 * and three of them also record an owner with a matching kind.
 */
package app.preview;

import app.base.BindingActivity;
import app.kotlin.resolver.CallbackOwner;
import app.lambda.CallbackListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds an enabled flag and a list of listeners; {@code kind} tells what {@code owner} is.
 */
public final class CallbackRegistry {
    public CallbackListener listener;
    public int kind;
    public Object owner;
    public boolean enabled;
    /**
     * A copy-on-write list, so iterating while listeners are added or removed sees a stable
     * snapshot.
     */
    public final CopyOnWriteArrayList listeners;

    public CallbackRegistry(BindingActivity owner, int kind) {
        // Activity owners start enabled, and the caller supplies the kind.
        this(true);
        this.kind = kind;
        this.owner = owner;
    }

    public CallbackRegistry(boolean enabled) {
        this.enabled = enabled;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    public CallbackRegistry(boolean enabled, CallbackOwner listener) {
        this(enabled);
        this.kind = 2;
        this.owner = listener;
    }

    public CallbackRegistry(androidx.fragment.app.a0 owner) {
        // Starts disabled, unlike the other owner constructors.
        this(false);
        this.kind = 3;
        this.owner = owner;
    }
}
