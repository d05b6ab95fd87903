/*
 * Callbacks for an item's cache settings at a list position; the last one also receives a label.
 */
package app.listener;

import model.cache.CacheSettings;

public interface ItemListener {
    void onItemChanged(CacheSettings cacheSettings, int position);
    void onItemSelected(CacheSettings cacheSettings, int position);
    void onItemSelectedWithLabel(CacheSettings cacheSettings, int position, String label);
}
