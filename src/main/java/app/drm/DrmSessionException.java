/*
 * IOException that carries a wrapped cause together with a numeric error code.
 */
package app.drm;

import java.io.IOException;

public final class DrmSessionException extends IOException {
    public final int errorCode;

    public DrmSessionException(Exception cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
