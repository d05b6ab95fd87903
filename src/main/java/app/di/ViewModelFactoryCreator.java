/*
 * A single provider class whose id fixes what get() returns. Ids 0 and 3 ask the component's
 * appContext for the repository and the preference store. The other listed ids build a new view
 * model on every call from the component's providers and context.
 */
package app.di;

import app.home2.CategoryViewModel;
import app.home2.DefaultViewModel;
import app.home2.HomeViewModel;
import app.home2.HomeViewModel2;
import app.home2.TodoViewModel;
import app.home2.WidgetViewModel;
import app.repository.AppRepository;
import app.storage.PreferenceStore;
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
      case 0:
        return (T) component.appContext.provideAppRepository(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
      case 3:
        return (T) component.appContext.providePreferenceStore(
            ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
      case 10:
        return (T) new CategoryViewModel((AppRepository) component.DaoFactoryProvider.get());
      case 11:
        return (T) new DefaultViewModel();
      case 12:
        return (T) new HomeViewModel((AppRepository) component.DaoFactoryProvider.get());
      case 13:
        // Id 13 is the only case that needs both the repository and the preference store.
        return (T) new HomeViewModel2((AppRepository) component.DaoFactoryProvider.get(),
            (PreferenceStore) component.preferenceStoreProvider.get());
      case 14:
        return (T) new TodoViewModel((AppRepository) component.DaoFactoryProvider.get());
      case 16:
        return (T) new WidgetViewModel((AppRepository) component.DaoFactoryProvider.get(),
            ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
      // An id with no case, such as 15, throws an AssertionError that carries the id.
      default:
        throw new AssertionError(id);
    }
  }
}
