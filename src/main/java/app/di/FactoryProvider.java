/*
 * Creates a new RetainedLifecycleImpl on each get; ComponentManagerImpl wraps it in DoubleCheck to
 * keep one per retained component.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;

public final class FactoryProvider implements javax.inject.Provider<ActivityRetainedLifecycle> {
    @Override
    public final ActivityRetainedLifecycle get() {
        return new RetainedLifecycleImpl();
    }
}
