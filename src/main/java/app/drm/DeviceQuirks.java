/*
 * Computes isAmazonFireTv once, when the class loads: it is true only when PlatformUtil reports
 * the matching manufacturer string and one of two model strings.
 */
package app.drm;

import device.Quirk;
import util.PlatformUtil;

public abstract class DeviceQuirks implements Quirk {
    public static final boolean isAmazonFireTv;

    static {
        boolean isFireTv = false;
        if ("Amazon".equals(PlatformUtil.MANUFACTURER)) {
            String model = PlatformUtil.MODEL;
            isFireTv = "AFTM".equals(model) || "AFTB".equals(model);
        }
        isAmazonFireTv = isFireTv;
    }
}
