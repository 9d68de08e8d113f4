/*
 * Identifies a place by integer id; its position may be null.
 */
package app.auth.session

import app.model.Position

data class Place(
    val id: Int,
    val position: Position?
)
