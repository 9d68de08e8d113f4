/*
 * Pairs an integer maximum radius with a time window.
 */
package app.auth.session

import app.model.Time

data class LocationConfig(
    val maxRadius: Int,
    val windowTime: Time
)
