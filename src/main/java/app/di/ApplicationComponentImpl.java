package app.di;

import app.module.AppModule;

public final class ApplicationComponentImpl implements ApplicationInjector, A7.a_2,
    dagger.hilt.android.internal.managers.c_2, E7.a_2 {
  public final ApplicationComponentImpl selfRef = this;
  public final D7.a_2 appModule;
  public final AppModule appContext;
  public final F7.c_2 DaoFactoryProvider;
  public final F7.c_2 MapDaoProvider;
  public final F7.c_2 SearchDaoProvider;
  public final F7.c_2 SettingsProvider;
  public final F7.c_2 TabDaoProvider;
  public final F7.c_2 localContextProvider;
  public final F7.c_2 UserStoreProvider;
  public final F7.c_2 SessionCacheProvider;
  public final F7.c_2 setNetworkDispatcherProvider;
  public final F7.c_2 LoggerProvider;

    public ApplicationComponentImpl(
      AppModule appContext,
      D7.a_2 appModule) 
    {
      // Both module fields are assigned before any creator receives this, so the creators never
      // see them unset.
      this.appModule = appModule;
      this.appContext = appContext;
      // each provider is cached and created on first use by its switch id
      DaoFactoryProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 0, 0));
      MapDaoProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 5, 0));
      SearchDaoProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 4, 0));
      SettingsProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 3, 0));
      TabDaoProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 2, 0));
      localContextProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 6, 0));
      UserStoreProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 8, 0));
      SessionCacheProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 7, 0));
      setNetworkDispatcherProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 1, 0));
      LoggerProvider = F7.a_2.a(new ViewModelFactoryCreator(this, 9, 0));
    }
}
