/*
 * A MediatorLiveData whose observers receive only values set after they subscribed, each at most
 * once. Every observer is wrapped in a pending-flag wrapper kept in a set. setValue raises all
 * flags before dispatch, and a wrapper forwards a value only while its flag is up, clearing it as
 * it does. Since postValue ends in setValue on the main thread, posted values follow the same
 * path.
 */
package app.livedata

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.collection.ArraySet

open class PendingLiveData<T> : MediatorLiveData<T>() {
    private val observers = ArraySet<PendingObserverWrapper<in T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = PendingObserverWrapper(observer)
        observers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = PendingObserverWrapper(observer)
        observers.add(wrapper)
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Callers may pass the wrapper itself or the observer they registered; only the first
        // wrapper wrapping that observer is removed.
        if (!observers.remove(observer)) {
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                val wrapper = iterator.next()
                if (wrapper.getObserver() == observer) {
                    iterator.remove()
                    super.removeObserver(wrapper)
                    break
                }
            }
        } else {
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T?) {
        // Flags are raised for inactive observers too, so they receive the latest value once they
        // become active.
        for (observer in observers) {
            observer.allowNextDispatch()
        }
        super.setValue(value)
    }

    /** Sends a value to the observers: at once on the main thread, else posted to it. */
    fun emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    /** Sends a value at once; main thread only. */
    fun emitNow(value: T) {
        setValue(value)
    }

    private class PendingObserverWrapper<T>(private val observer: Observer<T>) : Observer<T> {
        private var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }

        fun getObserver(): Observer<T> = observer

        fun allowNextDispatch() {
            pending = true
        }

    }
}
