/*
 * Empty checked exception with no members, used as the cause of the dummy manager's session error.
 */
package app.drm;

public final class DrmInitException extends Exception {
}
