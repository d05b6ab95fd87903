/*
 * The builder collects the ApplicationContextModule, and build() pairs it with a new AppModule in
 * an ApplicationComponentImpl.
 */
package app.di;

import app.module.AppModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule;

/**
 * The application component as Hilt_MyApplication builds and injects it.
 */
public interface ApplicationInjector {
  void inject();

  static Builder builder() {
    return new Builder();
  }

  final class Builder {
    private ApplicationContextModule applicationContextModule;

    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = applicationContextModule;
      return this;
    }

    /**
     * Each build makes a fresh AppModule, and a module that was never set is passed on as null.
     */
    public ApplicationInjector build() {
      return new ApplicationComponentImpl(new AppModule(), applicationContextModule);
    }
  }
}
