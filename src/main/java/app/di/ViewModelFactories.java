package app.di;

/**
 * All seven fields are public, mutable and null until set from outside; nothing in this class
 * assigns them.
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

  @Override
  public java.util.Map<String, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
    return java.util.Collections.emptyMap();
  }
}
