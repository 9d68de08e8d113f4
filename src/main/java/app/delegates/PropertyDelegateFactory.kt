package app.delegates

import kotlin.properties.Delegates
import kotlin.properties.ReadWriteProperty

/** A property that is set once the screen has built its value and read after that. */
object PropertyDelegateFactory {
    fun <T : Any> create(): ReadWriteProperty<Any?, T> = Delegates.notNull()
}
