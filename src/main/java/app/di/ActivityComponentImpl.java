package app.di;

import app.binding.BannerBinding;

import app.flow.FlowBuilder;

import app.preview.BigWidgetViewHolder;
import app.preview.BitmapLoadListener;
import app.preview.BitmapSaveListener;
import app.preview.ItemListener;
import app.preview.ModeListener;
import app.preview.SliderListener;
import app.preview.StateListener;
import app.preview.WallpaperListener;

import app.widget.ItemRunnable;

import l5.c0_2;
import l5.q_2;

public final class ActivityComponentImpl implements BigWidgetViewHolder, StateListener, BitmapSaveListener, SliderListener, BitmapLoadListener, ItemListener, ModeListener, WallpaperListener, ItemRunnable, C7.a_2,
    dagger.hilt.android.internal.managers.g_2, E7.a_2 {
  /**
   * selfRef always refers to this same instance.
   */
  public final ActivityComponentImpl selfRef = this;
  public final ApplicationComponentImpl applicationComponent;
  public final ComponentManagerImpl activityRetainedComponent;

  public ActivityComponentImpl(
    ApplicationComponentImpl applicationComponent,
    ComponentManagerImpl activityRetainedComponent) {
      this.applicationComponent = applicationComponent;
      this.activityRetainedComponent = activityRetainedComponent;
    }

  public final BannerBinding buildViewModelFactory() {
    // The 7 here equals the number of keys added below; add or remove a key and this count must
    // change with it.
    q_2.d(7, "expectedSize");
    B3.h_2 builder = new B3.h_2(7);
    // Every key maps to the same true value, so only the key set carries information.
    final Boolean value$_dagger_keys = true;
    builder.h("S2.a", value$_dagger_keys);
    builder.h("S2.h", value$_dagger_keys);
    builder.h("S2.l", value$_dagger_keys);
    builder.h("S2.p", value$_dagger_keys);
    builder.h("S2.u", value$_dagger_keys);
    builder.h("S2.G", value$_dagger_keys);
    builder.h("S2.N", value$_dagger_keys);
    // A new map and a new BannerBinding are built on every call; nothing is kept between calls.
    c0_2 map = builder.b();

    return new BannerBinding(13, new F7.b_2(map, 0),
        new FlowBuilder(applicationComponent, activityRetainedComponent));
  }
}
