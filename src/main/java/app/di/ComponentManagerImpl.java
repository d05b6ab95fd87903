package app.di;

public final class ComponentManagerImpl implements dagger.hilt.android.internal.managers.a_2,
    dagger.hilt.android.internal.managers.e_2, E7.a_2 {
  public final ComponentManagerImpl selfRef = this;
  public final ApplicationComponentImpl applicationComponent;
  public final F7.c_2 provider;

  public ComponentManagerImpl(ApplicationComponentImpl applicationComponent) 
    {
      this.applicationComponent = applicationComponent;
      // Each manager wraps its own FactoryProvider, so two managers never share this provider.
      this.provider = F7.a_2.a(new FactoryProvider());
    }
}
