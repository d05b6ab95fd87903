package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

/**
 * Switching provider of the application component: id picks what get() creates.
 */
public final class ViewModelFactoryCreator<T> implements javax.inject.Provider<T> {
  private final ApplicationComponentImpl component;
  private final int id;

  public ViewModelFactoryCreator(ApplicationComponentImpl component, int id, int unused) {
    this.component = component;
    this.id = id;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T get() {
    switch (id) {
      case 3:
        return (T) component.appContext.providePreferenceStore(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
      default:
        throw new AssertionError(id);
    }
  }
}
