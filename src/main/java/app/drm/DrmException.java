/*
 * Empty abstract checked exception type that declares no members or constructors.
 */
package app.drm;

public abstract class DrmException extends Exception {
}
