/*
 * Contract for DRM session managers: a player is bound with setPlayer, and sessions and crypto
 * types are looked up per format. prepare and release default to doing nothing.
 */
package app.drm;

import android.os.Looper;

import media.ObserverAdapter;
import notification.TaggedWrapper;
import player.PlayerId;

public interface DrmSessionManager {
    /**
     * Shared, stateless instance of DummyDrmSessionManager.
     */
    public static final DrmSessionManager DUMMY = new DummyDrmSessionManager();

    TaggedWrapper acquireSession(WallpaperListener wallpaperListener, ObserverAdapter ObserverAdapter);

    int getCryptoType(ObserverAdapter ObserverAdapter);

    default void prepare() {
    }

    default void release() {
    }

    void setPlayer(Looper looper, PlayerId playerId);
}
