/*
 * Holds static lookup tables for image effects, colors, fonts and positions, plus two functions
 * that map a level, symbol and theme to an integer. The filter tables are parallel lists: position
 * i in filterChain, filterChainAlt, filterTypes, ffmpegFilters and filterNames describes the same
 * effect, and each has seven entries, so adding, removing or reordering one means the same change
 * in all five. Every table except the lazily built effect list is filled during class
 * initialization, so a malformed color string or a failing constructor fails the first use of the
 * class. The two resolve functions keep no state and return null for combinations they do not
 * list.
 */
package app.storage;

import android.graphics.Color;
import android.graphics.PointF;

import app.remote.ServiceFactory;

import com.calteren.watchface.data.model.QrCodePositionModel;

import java.util.ArrayList;
import java.util.List;

import com.calteren.watchface.data.model.ItemFilterModel;
import effect.FilterType;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import kotlin.Pair;

/**
 * Declared abstract and given only static members, so it serves as a holder of shared tables and
 * is never instantiated directly.
 */
public abstract class FilterPresets {

    /**
     * Kotlin's lazy runs the ServiceFactory(6) initializer on the first getValue call and caches
     * what it returns. The default synchronized mode means concurrent first calls still run the
     * initializer once and all callers see the same object.
     */
    public static final Lazy filterEffectsLazy = LazyKt.lazy(
            new ServiceFactory(6)
    );
    /**
     * Assigned in the static block below. Static initializers run in textual order, so this list
     * is ready before filterTypes and the later tables are built.
     */
    public static final List<GPUImageFilter> filterChain;

    /**
     * Calling this triggers the lazy initializer the first time. The cast is unchecked: only the
     * List itself is checked here, so an element of another type would throw ClassCastException
     * later, when a caller reads it as an ItemFilterModel.
     */
    @SuppressWarnings("unchecked")
    public static List<ItemFilterModel> getFilterEffects() {
        return (List<ItemFilterModel>) filterEffectsLazy.getValue();
    }
    /**
     * Holds the same seven filters with the same settings as filterChain, but as separate objects.
     * State held by a filter in one chain, such as the vignette's center PointF, is therefore not
     * shared with the other chain.
     */
    public static final List<GPUImageFilter> filterChainAlt;

    static {
        // Index 0 is the base GPUImageFilter, which passes the image through unchanged; it pairs
        // with the null FFmpeg entry for DEFAULT.
        GPUImageFilter defaultFilter = new GPUImageFilter();
        GPUImageGrayscaleFilter grayscale = new GPUImageGrayscaleFilter();
        // Indexes 2 and 3 are both hue filters and differ only in the angle passed to the
        // constructor, 180 here and 45 below.
        GPUImageHueFilter highlightShadow = new GPUImageHueFilter(180.0F);
        GPUImageHueFilter hue = new GPUImageHueFilter(45.0F);
        // The brightness value is added to each color channel, so with 0.3 a channel at 0.5
        // becomes 0.8.
        GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter();
        brightness.setBrightness(0.3F);
        GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
        PointF center = new PointF(0.5F, 0.5F);
        // The filter keeps this PointF object, so mutating it later moves the centre.
        vignette.setVignetteCenter(center);
        // The vignette blends pixels toward its vignette color as their distance from the center
        // goes from start to end: with start 0.2 and end 0.85, pixels nearer than 0.2 are
        // untouched and those beyond 0.85 get the full effect.
        vignette.setVignetteEnd(0.85F);
        vignette.setVignetteStart(0.2F);
        // Index 6 reuses the brightness class with a negative offset, so a channel at 0.5 drops to
        // 0.1.
        GPUImageBrightnessFilter darken = new GPUImageBrightnessFilter();
        // A negative value, -0.4, set the same way as the 0.3 brightness above.
        darken.setBrightness(-0.4F);
        // The array order fixes the indexes that filterTypes, ffmpegFilters and filterNames rely
        // on.
        filterChain = CollectionsKt.listOf(new GPUImageFilter[]{defaultFilter, grayscale, highlightShadow, hue, brightness,
                vignette, darken});

        // Each filter is built again instead of reusing the objects above, so the two lists never
        // share an instance.
        GPUImageFilter defaultFilterAlt = new GPUImageFilter();
        GPUImageGrayscaleFilter grayscaleAlt = new GPUImageGrayscaleFilter();
        GPUImageHueFilter highlightShadowAlt = new GPUImageHueFilter(180.0F);
        GPUImageHueFilter hueAlt = new GPUImageHueFilter(45.0F);
        GPUImageBrightnessFilter brightnessAlt = new GPUImageBrightnessFilter();
        brightnessAlt.setBrightness(0.3F);
        GPUImageVignetteFilter vignetteAlt = new GPUImageVignetteFilter();
        // A fresh PointF rather than center: the vignette keeps the object it is given, so passing
        // the same one would tie both chains' centers together.
        PointF centerAlt = new PointF(0.5F, 0.5F);
        vignetteAlt.setVignetteCenter(centerAlt);
        vignetteAlt.setVignetteEnd(0.85F);
        vignetteAlt.setVignetteStart(0.2F);
        GPUImageBrightnessFilter darkenAlt = new GPUImageBrightnessFilter();
        darkenAlt.setBrightness(-0.4F);
        // Same order as filterChain, so the same index selects the matching effect in either list.
        filterChainAlt = CollectionsKt.listOf(new GPUImageFilter[]{defaultFilterAlt, grayscaleAlt, highlightShadowAlt, hueAlt,
                brightnessAlt, vignetteAlt, darkenAlt});
    }

    /**
     * Effect identifiers in chain order; for example index 6 is BRIGHTNESS_MINUS_3, which lines up
     * with the -0.4 darken filter and with the last ffmpegFilters entry.
     */
    public static final List<FilterType> filterTypes = CollectionsKt.listOf(
            FilterType.DEFAULT,
            FilterType.GRAY_SCALE,
            FilterType.HIGHLIGHT_SHADOW,
            FilterType.HUE,
            FilterType.BRIGHTNESS,
            FilterType.VIGNETTE,
            FilterType.BRIGHTNESS_MINUS_3
    );
    /**
     * Textual filter expressions for the same seven positions. The DEFAULT entry is null rather
     * than a string, so any caller building a filter argument from this list must skip a null
     * entry instead of passing it on. The parameters are written independently of the GPU settings
     * above, so changing one side does not change the other.
     */
    public static final List<String> ffmpegFilters = CollectionsKt.listOf(
            null,                          // DEFAULT
            "hue=s=0",                     // GRAY_SCALE
            "hue=h=-15:s=-1",              // HIGHLIGHT_SHADOW
            "hue=h=65:s=1",                // HUE
            "eq=brightness=0.3",           // BRIGHTNESS
            "vignette",                    // VIGNETTE
            "hue=b=-3"                     // BRIGHTNESS_MINUS_3
    );


    /**
     * Display labels read by the same index as filterTypes. They are plain strings, not derived
     * from FilterType, so renaming an enum constant leaves them as they are.
     */
    public static final List<String> filterNames = CollectionsKt.listOf(
            "Default",
            "GrayScale",
            "Hue",
            "Sepia",
            "Vibrance",
            "Vignette",
            "Dark Light"
    );

    /**
     * Each entry pairs a label with an integer. The last two entries carry the same integer, so a
     * search by that integer that stops at the first match finds "Bot right" and never "center".
     * Being a mutable ArrayList, any change a caller makes is seen by every other user of the
     * class.
     */
    public static final ArrayList<Pair<String, Integer>> cornerPositions = CollectionsKt.arrayListOf(
            new Pair<String, Integer>("Top left", 2131231701),
            new Pair<String, Integer>("Top right", 2131231702),
            new Pair<String, Integer>("Bot left", 2131231699),
            new Pair<String, Integer>("Bot right", 2131231700),
            new Pair<String, Integer>("center", 2131231700)
    );

    /**
     * Thirty colors; parseColor with a six-digit "#RRGGBB" string sets alpha to 0xFF, so "#217074"
     * becomes 0xFF217074. A malformed string would throw IllegalArgumentException during class
     * initialization.
     */
    public static final ArrayList<Integer> colorPalette = CollectionsKt.arrayListOf(
            Color.parseColor("#217074"),
            Color.parseColor("#469597"),
            Color.parseColor("#5BA199"),
            Color.parseColor("#058240"),
            Color.parseColor("#87C159"),
            Color.parseColor("#00457E"),
            Color.parseColor("#036280"),
            Color.parseColor("#378BA4"),
            Color.parseColor("#81BECE"),
            Color.parseColor("#4D8FC3"),
            Color.parseColor("#6B99C3"),
            Color.parseColor("#C7495C"),
            Color.parseColor("#EF8A84"),
            Color.parseColor("#E0908D"),
            Color.parseColor("#BC7B77"),
            Color.parseColor("#CD9B9D"),
            Color.parseColor("#ECA4A4"),
            Color.parseColor("#F7E2E1"),
            Color.parseColor("#BC0000"),
            Color.parseColor("#EA592A"),
            Color.parseColor("#F5704A"),
            Color.parseColor("#EFB9AD"),
            Color.parseColor("#54387F"),
            Color.parseColor("#806491"),
            Color.parseColor("#9783A9"),
            Color.parseColor("#D7A3B6"),
            Color.parseColor("#8FA2CA"),
            Color.parseColor("#FAAB01"),
            Color.parseColor("#F3C301"),
            Color.parseColor("#FEE3A2")
    );
    /**
     * Thirty-one entries: white followed by the same thirty colors as colorPalette, so index i
     * there is index i + 1 here. "#FFFFFF" parses to 0xFFFFFFFF, which is -1 as a Java int, so -1
     * in this list is a real color and cannot double as a "no color" marker.
     */
    public static final ArrayList<Integer> colorPaletteWithWhite = CollectionsKt.arrayListOf(
            Color.parseColor("#FFFFFF"),     // White

            Color.parseColor("#217074"),
            Color.parseColor("#469597"),
            Color.parseColor("#5BA199"),
            Color.parseColor("#058240"),
            Color.parseColor("#87C159"),
            Color.parseColor("#00457E"),
            Color.parseColor("#036280"),
            Color.parseColor("#378BA4"),
            Color.parseColor("#81BECE"),
            Color.parseColor("#4D8FC3"),
            Color.parseColor("#6B99C3"),
            Color.parseColor("#C7495C"),
            Color.parseColor("#EF8A84"),
            Color.parseColor("#E0908D"),
            Color.parseColor("#BC7B77"),
            Color.parseColor("#CD9B9D"),
            Color.parseColor("#ECA4A4"),
            Color.parseColor("#F7E2E1"),
            Color.parseColor("#BC0000"),
            Color.parseColor("#EA592A"),
            Color.parseColor("#F5704A"),
            Color.parseColor("#EFB9AD"),
            Color.parseColor("#54387F"),
            Color.parseColor("#806491"),
            Color.parseColor("#9783A9"),
            Color.parseColor("#D7A3B6"),
            Color.parseColor("#8FA2CA"),
            Color.parseColor("#FAAB01"),
            Color.parseColor("#F3C301"),
            Color.parseColor("#FEE3A2")
    );
    /**
     * Twelve colors starting with white and black; the last four values equal the last four of
     * colorPalette.
     */
    public static final List<Integer> textColors = CollectionsKt.listOf(
            Color.parseColor("#FFFFFF"),  // White
            Color.parseColor("#000000"),  // Black
            Color.parseColor("#FFF738"),
            Color.parseColor("#FF7A41"),
            Color.parseColor("#FF62A3"),
            Color.parseColor("#BB85FF"),
            Color.parseColor("#7FAEF4"),
            Color.parseColor("#8FE2FF"),
            Color.parseColor("#8FA2CA"),
            Color.parseColor("#FAAB01"),
            Color.parseColor("#F3C301"),
            Color.parseColor("#FEE3A2")
    );
    /**
     * Six relative paths with no leading slash. The extensions differ in form (.ttf, .otf, .TTF),
     * so each string has to match its file's name exactly, letter case included.
     */
    public static final List<String> fontPaths = CollectionsKt.listOf(
            "fonts/inter_regular.ttf",
            "fonts/arialround.ttf",
            "fonts/creepster.ttf",
            "fonts/futura.otf",
            "fonts/showcard.TTF",
            "fonts/utm_staccato.ttf"
    );

    /**
     * Twenty pairs of an integer key and a QrCodePositionModel. The model's second argument runs 0
     * to 19 and equals the entry's index in this list, so inserting an entry in the middle means
     * renumbering every entry after it. Keys are not in ascending order, and several models share
     * a position, such as indexes 0, 3, 6, 9 and 15, which are all LEFT. The raw Pair constructors
     * skip generic checks, so a wrongly typed component would only fail when read.
     */
    public static final ArrayList<kotlin.Pair<Integer, QrCodePositionModel>> qrCodePositions =
            CollectionsKt.arrayListOf(
                    new kotlin.Pair(
                            2131231672,
                            new QrCodePositionModel(QrCodePosition.LEFT, 0)
                    ),
                    new kotlin.Pair(
                            2131231662,
                            new QrCodePositionModel(QrCodePosition.BOTTOM, 1)
                    ),
                    new kotlin.Pair(
                            2131231667,
                            new QrCodePositionModel(QrCodePosition.CENTER, 2)
                    ),
                    new kotlin.Pair(
                            2131231673,
                            new QrCodePositionModel(QrCodePosition.LEFT, 3)
                    ),
                    new kotlin.Pair(
                            2131231663,
                            new QrCodePositionModel(QrCodePosition.BOTTOM, 4)
                    ),
                    new kotlin.Pair(
                            2131231668,
                            new QrCodePositionModel(QrCodePosition.CENTER, 5)
                    ),
                    new kotlin.Pair(
                            2131231674,
                            new QrCodePositionModel(QrCodePosition.LEFT, 6)
                    ),
                    new kotlin.Pair(
                            2131231664,
                            new QrCodePositionModel(QrCodePosition.BOTTOM, 7)
                    ),
                    new kotlin.Pair(
                            2131231669,
                            new QrCodePositionModel(QrCodePosition.CENTER, 8)
                    ),
                    new kotlin.Pair(
                            2131231676,
                            new QrCodePositionModel(QrCodePosition.LEFT, 9)
                    ),
                    new kotlin.Pair(
                            2131231665,
                            new QrCodePositionModel(QrCodePosition.BOTTOM, 10)
                    ),
                    new kotlin.Pair(
                            2131231666,
                            new QrCodePositionModel(QrCodePosition.BOTTOM, 11)
                    ),
                    new kotlin.Pair(
                            2131231677,
                            new QrCodePositionModel(QrCodePosition.RIGHT, 12)
                    ),
                    new kotlin.Pair(
                            2131231670,
                            new QrCodePositionModel(QrCodePosition.CENTER, 13)
                    ),
                    new kotlin.Pair(
                            2131231671,
                            new QrCodePositionModel(QrCodePosition.CENTER, 14)
                    ),
                    new kotlin.Pair(
                            2131231675,
                            new QrCodePositionModel(QrCodePosition.LEFT, 15)
                    ),
                    new kotlin.Pair(
                            2131231678,
                            new QrCodePositionModel(QrCodePosition.RIGHT, 16)
                    ),
                    new kotlin.Pair(
                            2131231679,
                            new QrCodePositionModel(QrCodePosition.RIGHT, 17)
                    ),
                    new kotlin.Pair(
                            2131231680,
                            new QrCodePositionModel(QrCodePosition.RIGHT, 18)
                    ),
                    new kotlin.Pair(
                            2131231681,
                            new QrCodePositionModel(QrCodePosition.RIGHT, 19)
                    )
            );

    /**
     * Maps a level, and for some levels a symbol and theme, to an integer, returning null for any
     * combination not listed. Level 0 and levels 4 to 18 ignore symbol and theme; level 1 accepts
     * symbols 1 to 3, level 3 symbols 1 to 4, and level 2 symbols 1 to 8, each with theme "01" to
     * "05". Example: (2, 3, "04") takes case 2, then case 3, then "04" and returns 2131624174,
     * while (2, 3, "4") returns null because the theme match is exact.
     */
    public static final Integer resolveIconRes(int level, int symbol, String theme) {
        switch (level) {
            case 0:
                return 2131624140;

            case 1:
                switch (symbol) {
                    case 1:
                        return 2131624142;
                    case 2:
                        return 2131624144;
                    case 3:
                        return 2131624146;
                }
                // Symbols outside 1 to 3 leave the inner switch and return null here; without this
                // return, control would fall through into case 2.
                return null;

            case 2:
                switch (symbol) {
                    case 1:
                        // Checked first because a switch on a null String throws
                        // NullPointerException; a null theme returns null instead.
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624148;
                                case "02":
                                    return 2131624150;
                                case "03":
                                    return 2131624152;
                                case "04":
                                    return 2131624154;
                                case "05":
                                    return 2131624156;
                            }
                        }
                        // Also reached for a theme outside "01" to "05", such as "00" or "06".
                        return null;
                    case 2:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624158;
                                case "02":
                                    return 2131624160;
                                case "03":
                                    return 2131624162;
                                case "04":
                                    return 2131624164;
                                case "05":
                                    return 2131624166;
                            }
                        }
                        return null;

                    case 3:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624168;
                                case "02":
                                    return 2131624170;
                                case "03":
                                    return 2131624172;
                                case "04":
                                    return 2131624174;
                                case "05":
                                    return 2131624176;
                            }
                        }
                        return null;
                    case 4:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624178;
                                case "02":
                                    return 2131624180;
                                case "03":
                                    return 2131624182;
                                case "04":
                                    return 2131624184;
                                case "05":
                                    return 2131624186;
                            }
                        }
                        return null;
                    case 5:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624188;
                                case "02":
                                    return 2131624190;
                                case "03":
                                    return 2131624192;
                                case "04":
                                    return 2131624194;
                                case "05":
                                    return 2131624196;
                            }
                        }
                        return null;
                    case 6:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624198;
                                case "02":
                                    return 2131624200;
                                case "03":
                                    return 2131624202;
                                case "04":
                                    return 2131624204;
                                case "05":
                                    return 2131624206;
                            }
                        }
                        return null;
                    case 7:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624208;
                                case "02":
                                    return 2131624210;
                                case "03":
                                    return 2131624212;
                                case "04":
                                    return 2131624214;
                                case "05":
                                    return 2131624216;
                            }
                        }
                        return null;
                    case 8:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624218;
                                case "02":
                                    return 2131624220;
                                case "03":
                                    return 2131624222;
                                case "04":
                                    return 2131624224;
                                case "05":
                                    return 2131624226;
                            }
                        }
                        return null;
                }
                // Level 2 with a symbol other than 1 to 8.
                return null;

            case 3:
                switch (symbol) {
                    case 1:
                        return 2131624228;
                    case 2:
                        return 2131624230;
                    case 3:
                        return 2131624232;
                    case 4:
                        return 2131624234;
                }
                // Level 3 with a symbol other than 1 to 4.
                return null;
            case 4:
                return 2131624236;

            case 5:
                return 2131624238;

            case 6:
                return 2131624240;

            case 7:
                return 2131624242;

            case 8:
                return 2131624244;

            case 9:
                return 2131624246;

            case 10:
                return 2131624122;

            case 11:
                return 2131624124;

            case 12:
                return 2131624126;

            case 13:
                return 2131624128;

            case 14:
                return 2131624130;

            case 15:
                return 2131624132;

            case 16:
                return 2131624134;

            case 17:
                return 2131624136;

            case 18:
                return 2131624138;

            // Reached only for negative levels and levels above 18, since 0 to 18 each have a
            // case.
            default:
                return null;
        }
    }

    /**
     * Uses the same branching as resolveIconRes, and in every branch the two methods share, the
     * value returned here is one less than the icon value: level 0 gives 2131624139 against
     * 2131624140, and (2, 3, "04") gives 2131624173 against 2131624174. It also accepts levels 20,
     * 99 and 100, for which resolveIconRes returns null.
     */
    public static final Integer resolveThumbnailRes(int level, int symbol, String theme) {
        switch (level) {
            case 0:
                return 2131624139;

            case 1:
                switch (symbol) {
                    case 1:
                        return 2131624141;
                    case 2:
                        return 2131624143;
                    case 3:
                        return 2131624145;
                }
                // Symbols outside 1 to 3 return null here instead of falling through into case 2.
                return null;

            case 2:
                switch (symbol) {
                    case 1:
                        // The same null guard as in resolveIconRes, for the same reason.
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624147;
                                case "02":
                                    return 2131624149;
                                case "03":
                                    return 2131624151;
                                case "04":
                                    return 2131624153;
                                case "05":
                                    return 2131624155;
                            }
                        }
                        return null;
                    case 2:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624157;
                                case "02":
                                    return 2131624159;
                                case "03":
                                    return 2131624161;
                                case "04":
                                    return 2131624163;
                                case "05":
                                    return 2131624165;
                            }
                        }
                        return null;
                    case 3:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624167;
                                case "02":
                                    return 2131624169;
                                case "03":
                                    return 2131624171;
                                case "04":
                                    return 2131624173;
                                case "05":
                                    return 2131624175;
                            }
                        }
                        return null;
                    case 4:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624177;
                                case "02":
                                    return 2131624179;
                                case "03":
                                    return 2131624181;
                                case "04":
                                    return 2131624183;
                                case "05":
                                    return 2131624185;
                            }
                        }
                        return null;
                    case 5:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624187;
                                case "02":
                                    return 2131624189;
                                case "03":
                                    return 2131624191;
                                case "04":
                                    return 2131624193;
                                case "05":
                                    return 2131624195;
                            }
                        }
                        return null;
                    case 6:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624197;
                                case "02":
                                    return 2131624199;
                                case "03":
                                    return 2131624201;
                                case "04":
                                    return 2131624203;
                                case "05":
                                    return 2131624205;
                            }
                        }
                        return null;
                    case 7:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624207;
                                case "02":
                                    return 2131624209;
                                case "03":
                                    return 2131624211;
                                case "04":
                                    return 2131624213;
                                case "05":
                                    return 2131624215;
                            }
                        }
                        return null;
                    case 8:
                        if (theme != null) {
                            switch (theme) {
                                case "01":
                                    return 2131624217;
                                case "02":
                                    return 2131624219;
                                case "03":
                                    return 2131624221;
                                case "04":
                                    return 2131624223;
                                case "05":
                                    return 2131624225;
                            }
                        }
                        return null;
                }
                // Level 2 with a symbol other than 1 to 8.
                return null;

            case 3:
                switch (symbol) {
                    case 1:
                        return 2131624227;
                    case 2:
                        return 2131624229;
                    case 3:
                        return 2131624231;
                    case 4:
                        return 2131624233;
                }
                return null;

            case 4:
                return 2131624235;

            case 5:
                return 2131624237;

            case 6:
                return 2131624239;

            case 7:
                return 2131624241;

            case 8:
                return 2131624243;

            case 9:
                return 2131624245;

            case 10:
                return 2131624121;

            case 11:
                return 2131624123;

            case 12:
                return 2131624125;

            case 13:
                return 2131624127;

            case 14:
                return 2131624129;

            case 15:
                return 2131624131;

            case 16:
                return 2131624133;

            case 17:
                return 2131624135;

            case 18:
                return 2131624137;

            // Two grouped labels share one body, so level 99 and level 100 both return 2131624120.
            case 99:
            case 100:
                return 2131624120;

            // Case order has no effect in a switch, so 20 still matches after 100; level 19 has no
            // case and reaches the default.
            case 20:
                return 2131624247;

            // Returns null for negative levels, 19, 21 to 98, and anything above 100.
            default:
                return null;
        }
    }


}
