/*
 * Empty abstract base for DrmSessionManager implementations; declares no members.
 */
package app.drm;

public abstract class BaseDrmSessionManager implements DrmSessionManager {
}
