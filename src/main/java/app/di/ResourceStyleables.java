/*
 * Holds attribute-id arrays used as styleable sets when reading styled attributes; a value's
 * position in its array is the index to read from the resulting TypedArray. The arrays are static
 * and mutable, so changing an entry changes what every reader gets.
 */
package app.di;

import com.calteren.watchface.R;

public abstract class ResourceStyleables {
  /**
   * The literal ids are listed in ascending order, as obtainStyledAttributes requires; inserting
   * or removing an id shifts the index of every later entry.
   */
  public static final int[] sliderStyleable = new int[] {
      2130968702, 2130969111, 2130969112, 2130969356, 2130969828, 2130970162
    };

  public static final int[] badgeStyleable = new int[] {
      2130968900
    };

  public static final int[] toolbarStyleable = new int[] {
      2130969802
    };

  /**
   * Holds 37 ids, still in ascending order from the small first value through the rest.
   */
  public static final int[] composeStyleable = new int[] {
      16842766, 2130968714, 2130968715, 2130968775, 2130969141, 2130969160, 2130969199,
      2130969200, 2130969201, 2130969202, 2130969203, 2130969204, 2130969205, 2130969206, 2130969207, 2130969208,
      2130969209, 2130969210, 2130969211, 2130969212, 2130969213, 2130969214, 2130969215, 2130969216, 2130969217,
      2130969218, 2130969219, 2130969220, 2130969298, 2130969312, 2130969558, 2130969757, 2130969787, 2130969832,
      2130969840, 2130969871, 2130970165
    };

  /**
   * The 39 ids are consecutive, so index i holds 2130969574 plus i; for example, index 5 is
   * 2130969579.
   */
  public static final int[] chipGroupStyleable = new int[] {
      2130969574, 2130969575, 2130969576, 2130969577, 2130969578, 2130969579, 2130969580,
      2130969581, 2130969582, 2130969583, 2130969584, 2130969585, 2130969586, 2130969587, 2130969588, 2130969589,
      2130969590, 2130969591, 2130969592, 2130969593, 2130969594, 2130969595, 2130969596, 2130969597, 2130969598,
      2130969599, 2130969600, 2130969601, 2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607,
      2130969608, 2130969609, 2130969610, 2130969611, 2130969612
    };

  public static final int[] cardStyleable = new int[] {
      2130968751, 2130968753, 2130968918, 2130969697, 2130969759, 2130970085, 2130970086,
      2130970087, 2130970088
    };

  // The clock previews' attributes (res/values/attrs_home.xml): aapt gives attrs type 1, not the 4 of these ids.
  public static final int[] fontStyleable = new int[] {
      R.attr.clockImage, R.attr.clockSizeMode, R.attr.clockStyle, R.attr.clockStyleFonts
    };

  public static final int[] pagerStyleable = new int[] {
      2130969726, 2130969727
    };

  /**
   * Twelve consecutive ids, read at indexes 0 through 11.
   */
  public static final int[] tabStyleable = new int[] {
      2130969788, 2130969789, 2130969790, 2130969791, 2130969792, 2130969793, 2130969794,
      2130969795, 2130969796, 2130969797, 2130969798, 2130969799
    };

  public static final int[] chipStyleable = new int[] {
      2130969010
    };

  public static final int[] searchStyleable = new int[] {
      2130969942, 2130969943, 2130969944, 2130969945, 2130969946
    };

  public static final int[] dialogStyleable = new int[] {
      2130970005, 2130970006
    };

  public static final int[] switchStyleable = new int[] {
      2130969350, 2130969355
    };
}
