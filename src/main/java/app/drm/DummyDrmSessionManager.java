/*
 * Manager that sets up no real DRM. Formats without init data get no session. Formats with init
 * data get a wrapped session error instead.
 */
package app.drm;

import android.os.Looper;

import media.ObserverAdapter;
import notification.TaggedWrapper;
import player.PlayerId;

public final class DummyDrmSessionManager implements DrmSessionManager {
    @Override
    public final TaggedWrapper acquireSession(WallpaperListener wallpaperListener, ObserverAdapter ObserverAdapter) {
        // A null result here means that the format needs no session.
        if (ObserverAdapter.drmInitData == null) {
            return null;
        }
        // Every protected format gets the same failure, a DrmSessionException with code 6001
        // wrapping a DrmInitException.
        return new TaggedWrapper(new DrmSessionException(new DrmInitException(), 6001), 2);
    }

    @Override
    public final int getCryptoType(ObserverAdapter ObserverAdapter) {
        // Returns 1 when the format carries DRM init data and 0 otherwise.
        return ObserverAdapter.drmInitData != null ? 1 : 0;
    }

    @Override
    public final void setPlayer(Looper looper, PlayerId playerId) {
    }
}
