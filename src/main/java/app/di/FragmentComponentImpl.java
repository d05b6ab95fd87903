/*
 * Serves as the fragment component built by ActivityComponentImpl's fragment builder and
 * implements each fragment injector interface listed on the class. Its one method,
 * getHiltInternalFactoryFactory, hands view-model factory requests to the owning activity
 * component, so fragments see the same six view-model names as their activity.
 */
package app.di;

import app.home.FavouriteFragmentInjector;
import app.home.SearchCategoryFragmentInjector;
import app.home.FilterSheetFragmentInjector;
import app.home.PurchaseFragmentInjector;
import app.home.WatchShapeDialogInjector;
import app.home.TodoBackgroundFragmentInjector;
import app.home.HomeFragment2Injector;
import app.home.HiltFragmentComponent;
import app.home.ViewBindingHiltFragmentComponent;
import app.home.ViewBindingHiltFragmentTwoComponent;
import app.home.ViewBindingHiltFragmentThreeComponent;
import app.home.ViewBindingHiltFragmentFourComponent;
import app.home.ViewBindingHiltFragmentFiveComponent;
import app.home.ViewBindingHiltFragmentSixComponent;
import app.home.DataBindingHiltFragmentComponent;
import app.home.DataBindingHiltFragmentTwoComponent;

public final class FragmentComponentImpl implements HomeFragment2Injector, SearchCategoryFragmentInjector, HiltFragmentComponent, ViewBindingHiltFragmentTwoComponent, ViewBindingHiltFragmentFourComponent, TodoBackgroundFragmentInjector, PurchaseFragmentInjector, ViewBindingHiltFragmentFiveComponent, FilterSheetFragmentInjector, ViewBindingHiltFragmentSixComponent, ViewBindingHiltFragmentComponent, DataBindingHiltFragmentComponent, FavouriteFragmentInjector, ViewBindingHiltFragmentThreeComponent, DataBindingHiltFragmentTwoComponent, WatchShapeDialogInjector, dagger.hilt.android.components.FragmentComponent,
    dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {

  /**
   * Both references come from ActivityComponentImpl's fragment builder, which passes its own
   * application component and itself.
   */
  public final ApplicationComponentImpl applicationComponent;

  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(
      ApplicationComponentImpl applicationComponent,
      ActivityComponentImpl activityComponent) {

      this.applicationComponent = applicationComponent;
      this.activityComponent = activityComponent;

    }

  @Override
  public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Each call makes a fresh factory through the activity component rather than returning a
    // cached one.
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
