/*
 * Callbacks for a colour list: a colour was selected, or the selection was cleared.
 */
package app.home.preview;

public interface SelectionListener {

  void onCleared();

  void onSelected(int color);
}
