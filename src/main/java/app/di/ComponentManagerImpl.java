/*
 * Holds the activity-retained scope: one instance is made per retained component built by
 * ApplicationComponentImpl, and it makes activity components and owns a single retained lifecycle.
 * The lifecycle provider is wrapped in DoubleCheck, so every call to getActivityRetainedLifecycle
 * on one instance returns the same RetainedLifecycleImpl, while a new instance gets a new one.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ComponentManagerImpl implements ActivityRetainedComponent,
    ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
  public final ComponentManagerImpl selfRef = this;
  public final ApplicationComponentImpl applicationComponent;
  public final Provider<ActivityRetainedLifecycle> provider;

  public ComponentManagerImpl(ApplicationComponentImpl applicationComponent) 
    {
      this.applicationComponent = applicationComponent;
      this.provider = DoubleCheck.provider(new FactoryProvider());
    }

  @Override
  public ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder() {
      @Override
      public ActivityComponentBuilder activity(android.app.Activity activity) {
        return this;
      }

      @Override
      public ActivityComponentImpl build() {
        // Each build makes a new ActivityComponentImpl.
        return new ActivityComponentImpl(applicationComponent, selfRef);
      }
    };
  }

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return provider.get();
  }
}
