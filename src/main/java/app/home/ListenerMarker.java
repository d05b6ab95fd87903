/*
 * Declares nothing; any class may implement it without adding code.
 */
package app.home;

public interface ListenerMarker {
}
