/*
 * Change listener that ignores every call, used as the default number code callback.
 */
package com.priravik.view.numbercode

internal object DefaultNumberCodeListener : (List<Int>, Boolean) -> Unit {

    override fun invoke(numbers: List<Int>, isCompleted: Boolean) {
        // do nothing
    }
}
