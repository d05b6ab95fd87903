/*
 * Roots the component tree: it holds the two modules and ten lazily created, cached providers, and
 * starts a new ComponentManagerImpl each time Hilt asks for an activity-retained component.
 * ComponentManagerImpl, ActivityComponentImpl, FragmentComponentImpl and ViewModelFactories all
 * keep a reference to this object.
 */
package app.di;

import app.module.AppModule;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import java.util.Collections;
import java.util.Set;
import javax.inject.Provider;

public final class ApplicationComponentImpl implements ApplicationInjector,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.internal.GeneratedComponent {
  /**
   * Handed to each ComponentManagerImpl from the builder lambda.
   */
  public final ApplicationComponentImpl selfRef = this;
  public final ApplicationContextModule appModule;
  public final AppModule appContext;
  public final Provider DaoFactoryProvider;
  public final Provider MapDaoProvider;
  public final Provider SearchDaoProvider;
  public final Provider preferenceStoreProvider;
  public final Provider TabDaoProvider;
  public final Provider localContextProvider;
  public final Provider UserStoreProvider;
  public final Provider SessionCacheProvider;
  public final Provider setNetworkDispatcherProvider;
  public final Provider LoggerProvider;

    public ApplicationComponentImpl(
      AppModule appContext,
      ApplicationContextModule appModule) 
    {
      this.appModule = appModule;
      this.appContext = appContext;
      // each provider is cached and created on first use by its switch id
      DaoFactoryProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 0, 0));
      MapDaoProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 5, 0));
      SearchDaoProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 4, 0));
      preferenceStoreProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 3, 0));
      TabDaoProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 2, 0));
      localContextProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 6, 0));
      UserStoreProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 8, 0));
      SessionCacheProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 7, 0));
      setNetworkDispatcherProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 1, 0));
      LoggerProvider = DoubleCheck.provider(new ViewModelFactoryCreator(this, 9, 0));
    }

  @Override
  public void inject() {
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Each build yields a separate retained component that shares this application component.
    return () -> new ComponentManagerImpl(selfRef);
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set leaves Hilt's fragment getContext flag unset, so its default applies.
    return Collections.emptySet();
  }
}
