/*
 * LiveData helpers for throttling, pairing two sources, and one-shot observation.
 */
package app.livedata

import android.os.SystemClock
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Passes the first value, then only values arriving more than period ms after the last passed one;
 * with period 500, values at 1000, 1400 and 1501 pass 1000 and 1501, and dropped values are never
 * replayed.
 */
fun <T> LiveData<T>.throttle(period: Long): LiveData<T> {
    val result = MediatorLiveData<T>()
    var lastFired = 0L
    result.addSource(this) {
        val now = SystemClock.elapsedRealtime()
        if (lastFired == 0L || now - lastFired > period) {
            result.value = it
            lastFired = now
        }
    }
    return result
}

/**
 * Emits on every change of either side, joined with the other side's latest value, which stays
 * null until that side emits.
 */
fun <T, U, R> LiveData<T>.zipWith(source: LiveData<U>, join: (T?, U?) -> R): LiveData<R> {
    val res = MediatorLiveData<R>()
    var left: T? = null
    var right: U? = null
    res.addSource(this) {
        left = it
        res.value = join.invoke(it, right)
    }
    res.addSource(source) {
        right = it
        res.value = join.invoke(left, it)
    }
    return res
}

fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Removed before delivery, so the observer runs at most once even if it sets a new
            // value.
            removeObserver(this)
            observer.onChanged(value)
        }
    })
}

// Observes only the non-null values.
fun <T> LiveData<T>.observeNonNull(lifecycleOwner: LifecycleOwner, observer: (T & Any) -> Unit) {
    observe(lifecycleOwner) { value -> if (value != null) observer(value) }
}
