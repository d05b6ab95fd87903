package livedata

import androidx.lifecycle.MutableLiveData

/** A LiveData the view models post to from any thread. */
class MutableLiveValue<T> : MutableLiveData<T>() {
    fun fire(value: T) = postValue(value)

    fun reset() = postValue(null)
}
