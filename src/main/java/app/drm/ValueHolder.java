/*
 * Mutable box holding one object reference, with no behavior of its own.
 */
package app.drm;

public final class ValueHolder {
    public Object value;
}
