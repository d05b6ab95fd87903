package model.cache;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import settings.GlobalSettings;

/**
 * Serializable base for a cache entry's settings: limits, flags, an extras map, and a primary and
 * a secondary CacheConfig. Each getActive method and isActiveZero asks useSecondaryConfig first
 * and uses the secondary config when it applies. Otherwise they use the primary, or return a
 * default (0, null or true) when the primary is null. That check reads GlobalSettings.mode on
 * every call, so the active config can change without this object changing.
 */
public abstract class CacheSettings implements Serializable {
  public String alias;

  private boolean enabled;
  private boolean persistent;
  private String directory;
  private String key;
  private String prefix;
  private long maxAge;
  private int memoryBudget = 200 * 1024;
  public int countLimit;
  private int sizeLimit = 10000;
  private int capacity;
  private int thumbLimit = 10000;
  private int bitmapLimit = 10000;
  public int diskLimit;
  private int retryCount = 0;
  private int priority = 0;
  private int hue;
  private int clickCount = 0;
  private CacheConfig primaryConfig;
  private CacheConfig secondaryConfig;
  private int kind = 0;
  private int source = 0;

  public int getCacheSize() {
    // json is transient, so it is null after deserialization. That case, like a missing key,
    // yields 0.
    return json == null ? 0 : json.optInt("pitaya_cache_size", 0);
  }

  private transient JSONObject json = new JSONObject();

  public int getHue() {
    return hue;
  }

  public boolean isPersistent() {
    return persistent;
  }

  public String getKey() {
    return key;
  }

  public long getMaxAge() {
    return maxAge;
  }

  public int getActiveCount() {
    if (useSecondaryConfig()) {
      return secondaryConfig.getCount();
    } else if (primaryConfig != null) {
      return primaryConfig.getCount();
    }
    return 0;
  }

  public int getCapacity() {
    return capacity;
  }

  public void setKey(String key) {
    this.key = key;
  }

  public void setBitmapLimit(int bitmapLimit) {
    this.bitmapLimit = bitmapLimit;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public void setDirectory(String directory) {
    this.directory = directory;
  }

  public void setClickCount(int click) {
    clickCount = click;
  }

  /**
   * Both extras accessors lock this instance, so puts and gets made through them do not
   * interleave.
   */
  public synchronized Object getExtra(String key) {
    return extras.get(key);
  }

  public void setCapacity(int capacity) {
    this.capacity = capacity;
  }

  public void setSizeLimit(int sizeLimit) {
    this.sizeLimit = sizeLimit;
  }

  public void setHue(int hue) {
    this.hue = hue;
  }

  public void setThumbLimit(int thumbLimit) {
    this.thumbLimit = thumbLimit;
  }

  public void setMaxAge(long maxAge) {
    this.maxAge = maxAge;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  /**
   * The map is not transient, so every value in it must be serializable for this object to
   * serialize.
   */
  public final HashMap<String, Object> extras = new HashMap<>();

  public synchronized void putExtra(String key, Object data) {
    extras.put(key, data);
  }

  public void setCountLimit(int countLimit) {
    this.countLimit = countLimit;
  }

  public CacheSettings(String key, CacheConfig primaryConfig, CacheConfig secondaryConfig, int kind, int source) {
    this.key = key;
    this.primaryConfig = primaryConfig;
    this.secondaryConfig = secondaryConfig;
    this.kind = kind;
    this.source = source;
  }

  public boolean useSecondaryConfig() {
    // The secondary config applies only when source is 1, the secondary exists with a non-empty
    // label, and either the global mode is 2 or kind is 1. For example, source 1 with kind 0 and
    // mode 1 gives false, so the primary is used.
    return source == 1 && secondaryConfig != null && !TextUtils.isEmpty(secondaryConfig.label) && (GlobalSettings.mode == 2
            || kind == 1);
  }

  public int getBitmapLimit() {
    return bitmapLimit;
  }

  public int getSizeLimit() {
    return sizeLimit;
  }

  public String getActiveName() {
    if (useSecondaryConfig()) {
      return secondaryConfig.getName();
    } else if (primaryConfig != null) {
      return primaryConfig.getName();
    }
    return null;
  }

  public int getKind() {
    return kind;
  }

  public CacheConfig getSecondaryConfig() {
    return secondaryConfig;
  }

  public CacheConfig getPrimaryConfig() {
    return primaryConfig;
  }

  public int getThumbLimit() {
    return thumbLimit;
  }

  public long getActiveValue() {
    long v = 0;
    if (useSecondaryConfig()) {
      v = secondaryConfig.value;

    } else if (primaryConfig != null) {
      v = primaryConfig.value;

    }
    return v;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public String getActiveLabel() {
    if (useSecondaryConfig()) {
      return secondaryConfig.label;
    } else if (primaryConfig != null) {
      return primaryConfig.label;
    }
    return null;

  }

  public float getActiveRatio() {
    // Returns -1 here, whatever the configs hold.
    return -1f;
  }

  public boolean isActiveZero() {
    if (useSecondaryConfig()) {

      return secondaryConfig.state == 0;
    } else if (primaryConfig != null) {
      return primaryConfig.state == 0;
    }
    // With neither config in use, the result counts as zero.
    return true;
  }

  public int getClickCount() {
    return clickCount;
  }
}
