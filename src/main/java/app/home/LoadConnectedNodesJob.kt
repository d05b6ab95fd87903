package app.home

import java.util.Objects
import kotlinx.coroutines.tasks.await
import logging.Logger

internal suspend fun loadConnectedNodes(owner: InstallGuideFragment) {
    // Items become null when there is no node client; await suspends until the query ends and
    // throws if it fails.
    owner.items = owner.nodeClient?.connectedNodes?.await()
    Objects.toString(owner.items)
    Logger.tree.log()
}
