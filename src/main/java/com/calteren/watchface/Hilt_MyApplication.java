/*
 * Builds the application-wide dependency component from this application's context through a
 * component manager, and runs its injection once in onCreate before the superclass's onCreate
 * runs. Subclasses must call this onCreate.
 */
package com.calteren.watchface;

import com.priberio.mytools.AppAdmob;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;

import app.di.ApplicationInjector;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base application class that can be used with Hilt.
 *
 * <p>Subclasses must call the super implementation of {@link #onCreate()}
 */
public abstract class Hilt_MyApplication extends AppAdmob implements GeneratedComponentManager<Object> {
  /**
   * Set before injecting, so a repeated onCreate call skips injection.
   */
  public boolean injected = false;
  /**
   * The manager asks this supplier for the component, which is built with this application as its
   * context.
   */
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return ApplicationInjector.builder()
                  .applicationContextModule(new ApplicationContextModule(Hilt_MyApplication.this))
                  .build();
            }
          });

  @Override
  public final Object generatedComponent() {
    // Returns the component held by the manager.
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so the superclass's startup code already sees the
    // injected state.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      MyApplication application = (MyApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
