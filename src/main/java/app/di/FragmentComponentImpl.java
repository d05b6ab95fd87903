package app.di;

import app.home.ActionListener;
import app.home.ChangeListener;
import app.home.EventListener;
import app.home.HolderListener;
import app.home.ItemClickListener;
import app.home.LoadListener;
import app.home.MarkerListener;
import app.home.NoticeListener;
import app.home.PageListener;
import app.home.ReadyListener;
import app.home.ResultListener;
import app.home.SaveListener;
import app.home.StateListener;
import app.home.TabListener;
import app.home.ValueListener;
import app.home.ViewListener;

/**
 * Holds only the two components passed in; both are set once, never reassigned, and neither is
 * checked for null.
 */
public final class FragmentComponentImpl implements MarkerListener, ChangeListener, NoticeListener, ReadyListener, SaveListener, LoadListener, HolderListener, StateListener, EventListener, TabListener, PageListener, ValueListener, ActionListener, ResultListener, ViewListener, ItemClickListener, C7.b_2, E7.a_2 {

  public final ApplicationComponentImpl applicationComponent;

  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(
      ApplicationComponentImpl applicationComponent,
      ActivityComponentImpl activityComponent) {

      this.applicationComponent = applicationComponent;
      this.activityComponent = activityComponent;

    }
}
