/*
 * Abstract base giving every subclass a string key that subclasses may override.
 */
package app.instructions

abstract class KeyedItem(
    open val key: String
)
