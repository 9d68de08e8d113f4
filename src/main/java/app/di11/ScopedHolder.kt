/*
 * ViewModel that lazily keeps one Destination: getOrCreate runs the factory only while none is
 * stored, and onCleared drops it when the scope ends.
 */
package app.di11

import androidx.lifecycle.ViewModel

internal class ScopedHolder : ViewModel() {
    private var target: Destination? = null

    override fun onCleared() {
        super.onCleared()
        target = null
    }

    fun getOrCreate(factory: () -> Destination): Destination {
        var instance = target
        if (instance == null) {
            instance = factory()
            target = instance
        }
        return instance
    }
}
