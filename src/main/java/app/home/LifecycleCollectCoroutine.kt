package app.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

// Restarts the collection whenever the lifecycle reaches CREATED again
internal suspend fun HomeFragment.collectWhenCreated() {
    // Collection is cancelled below CREATED and restarted when it returns; this call suspends
    // until destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectState(this@collectWhenCreated)
    }
}
