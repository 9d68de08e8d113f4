/*
 * Holds one indexed address with its Position and isItPoi flag.
 */
package app.delivery

import app.model.Position

data class Address (
    val index: Int,
    val main: String,
    val subAddress: String?,
    val remStart: String?,
    val position: Position,
    val isItPoi: Boolean
) {
    /**
     * Ignores case; a null subAddress never matches.
     */
    fun matchesText(text: String) = main.equals(text, true) || subAddress?.equals(text, true) == true
}
