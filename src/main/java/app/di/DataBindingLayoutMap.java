/*
 * Maps data-binding layout tags to layout resource ids, filled once when the class loads.
 */
package app.di;

import com.calteren.watchface.R;

import java.util.HashMap;

public abstract class DataBindingLayoutMap {
  /**
   * Keys take the form layout/<name>_0 and must match the tag exactly, including the spelling
   * fragment_child_preivew; a key that is not present yields null from get. A capacity of 11
   * rounds up to a 16-slot table, so the 11 entries fit without a resize.
   */
  public static final HashMap<String, Integer> layoutIds = new HashMap(11);

  static {
    layoutIds.put("layout/fragment_child_custom_0", R.layout.fragment_child_custom);
    layoutIds.put("layout/fragment_child_down_0", R.layout.fragment_child_down);
    layoutIds.put("layout/fragment_child_preivew_0", R.layout.fragment_child_preivew);
    layoutIds.put("layout/fragment_custom_0", R.layout.fragment_custom);
    layoutIds.put("layout/fragment_help_0", R.layout.fragment_help);
    layoutIds.put("layout/fragment_home_0", R.layout.fragment_home);
    layoutIds.put("layout/fragment_homepage_0", R.layout.fragment_homepage);
    layoutIds.put("layout/fragment_setting_0", R.layout.fragment_setting);
    layoutIds.put("layout/fragment_tab_list_to_do_0", R.layout.fragment_tab_list_to_do);
    layoutIds.put("layout/fragment_viewstub_0", R.layout.fragment_viewstub);
    layoutIds.put("layout/fragment_widget_0", R.layout.fragment_widget);
  }
}
