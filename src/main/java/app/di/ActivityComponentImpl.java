/*
 * Builds, per activity, what Hilt asks for: a view-model factory that knows six view-model class
 * names and hands creation to a fresh ViewModelFactories, and fragment components that share this
 * activity component. The activity component is made by ComponentManagerImpl and keeps the
 * application component, which it passes on to every view-model and fragment component it builds.
 * Its builders ignore the activity, fragment, handle and lifecycle they are given; only build does
 * work.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import java.util.HashMap;
import java.util.Map;

public final class ActivityComponentImpl implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
  /**
   * The anonymous builders below use this field to pass the enclosing component, since this inside
   * them means the builder itself.
   */
  public final ActivityComponentImpl selfRef = this;
  public final ApplicationComponentImpl applicationComponent;
  public final ComponentManagerImpl activityRetainedComponent;

  public ActivityComponentImpl(
    ApplicationComponentImpl applicationComponent,
    ComponentManagerImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

  public final DefaultViewModelFactories.InternalFactoryFactory buildViewModelFactory() {
    // The key set names the view models Hilt may create and must match the six names in
    // ViewModelFactories.getHiltViewModelMap. The capacity 4 is only a starting size, and the map
    // grows to hold all six.
    Map<String, Boolean> builder = new HashMap<>(4);
    final Boolean value$_dagger_keys = true;
    builder.put("app.home2.CategoryViewModel", value$_dagger_keys);
    builder.put("app.home2.DefaultViewModel", value$_dagger_keys);
    builder.put("app.home2.HomeViewModel", value$_dagger_keys);
    builder.put("app.home2.HomeViewModel2", value$_dagger_keys);
    builder.put("app.home2.WidgetViewModel", value$_dagger_keys);
    builder.put("app.home2.TodoViewModel", value$_dagger_keys);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(builder.keySet(),
        new ViewModelComponentBuilder() {
          @Override
          public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) {
            return this;
          }

          @Override
          public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) {
            return this;
          }

          @Override
          public ViewModelFactories build() {
            // Each build makes a new ViewModelFactories, so no view-model creators are shared
            // between builds.
            return new ViewModelFactories(applicationComponent);
          }
        });
  }

  @Override
  public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // A new factory and key map are built on every call, including calls forwarded from
    // FragmentComponentImpl.
    return buildViewModelFactory();
  }

  @Override
  public FragmentComponentBuilder fragmentComponentBuilder() {
    return new FragmentComponentBuilder() {
      @Override
      public FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
        return this;
      }

      @Override
      public FragmentComponentImpl build() {
        return new FragmentComponentImpl(applicationComponent, selfRef);
      }
    };
  }
}
