/*
 * Awaits the connected wearable nodes into owner.items, which is null when there is no node
 * client, and logs them.
 */
package app.home

import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun loadConnectedNodes(owner: InstallGuideFragment) {
    owner.items = owner.nodeClient?.connectedNodes?.await()
    Timber.d(owner.items.toString())
}
