package util

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.Flow

/** Collects the flow and posts each value to live. */
suspend fun <T> collectInto(flow: Flow<T>, live: MutableLiveData<T>) {
    flow.collect { live.postValue(it) }
}
