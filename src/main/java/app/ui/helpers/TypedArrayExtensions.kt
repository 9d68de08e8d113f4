/*
 * Reads a value from a TypedArray, then recycles it even if the read throws.
 */
package app.ui.helpers

import android.content.res.TypedArray

fun <T> TypedArray.getValueWithRecycle(block: TypedArray.() -> T): T =
    try {
        block()
    } finally {
        recycle()
    }
