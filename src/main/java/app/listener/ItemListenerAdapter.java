/*
 * Gives onItemChanged an empty body, leaving subclasses to implement both selection callbacks.
 */
package app.listener;

import model.cache.CacheSettings;

public abstract class ItemListenerAdapter implements ItemListener{
    @Override
    public void onItemChanged(CacheSettings cacheSettings, int position) {

    }
}
