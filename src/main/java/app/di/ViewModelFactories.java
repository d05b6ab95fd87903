/*
 * Makes one creator per view model when Hilt builds a view-model component, and returns them in a
 * map keyed by view-model class name for HiltViewModelFactory to look up. ActivityComponentImpl's
 * builder constructs a new instance for each build, so creators are not shared between view
 * models.
 */
package app.di;

/**
 * The view-model component: one provider per Hilt view model, by the view model's class name.
 * F (HomeViewModel3) is not set: nothing asks for that view model.
 */
public final class ViewModelFactories implements dagger.hilt.android.components.ViewModelComponent,
    dagger.hilt.android.internal.lifecycle.HiltViewModelFactory.ViewModelFactoriesEntryPoint,
    dagger.hilt.internal.GeneratedComponent {
  public ViewModelFactoryCreator viewModelFactoryA;

  public ViewModelFactoryCreator viewModelFactoryB;

  public ViewModelFactoryCreator viewModelFactoryC;

  public ViewModelFactoryCreator viewModelFactoryD;

  public ViewModelFactoryCreator viewModelFactoryE;

  public ViewModelFactoryCreator viewModelFactoryF;

  public ViewModelFactoryCreator viewModelFactoryG;

  public ViewModelFactories(ApplicationComponentImpl component) {
    // Ids 10 to 14 and 16 continue on from the 0 to 9 used in ApplicationComponentImpl; 15 is not
    // used.
    viewModelFactoryA = new ViewModelFactoryCreator(component, 10, 0);
    viewModelFactoryB = new ViewModelFactoryCreator(component, 11, 0);
    viewModelFactoryC = new ViewModelFactoryCreator(component, 12, 0);
    viewModelFactoryD = new ViewModelFactoryCreator(component, 13, 0);
    viewModelFactoryE = new ViewModelFactoryCreator(component, 14, 0);
    viewModelFactoryG = new ViewModelFactoryCreator(component, 16, 0);
  }

  @Override
  @SuppressWarnings("unchecked")
  public java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    // A new map is built on each call. Its six keys must match the key set in
    // ActivityComponentImpl.buildViewModelFactory, and viewModelFactoryF has no entry.
    java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> map = new java.util.HashMap<>(4);
    map.put("app.home2.CategoryViewModel", viewModelFactoryA);
    map.put("app.home2.DefaultViewModel", viewModelFactoryB);
    map.put("app.home2.HomeViewModel", viewModelFactoryC);
    map.put("app.home2.HomeViewModel2", viewModelFactoryD);
    map.put("app.home2.TodoViewModel", viewModelFactoryE);
    map.put("app.home2.WidgetViewModel", viewModelFactoryG);
    return map;
  }
}
