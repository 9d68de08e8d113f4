/*
 * Read-only value holder filled by NetworkArgumentsProvider; only callsign and phone are nullable,
 * all other fields are required.
 */
package network

import app.model.AuthToken
import app.model.ThemeMode

data class NetworkArguments(
    val appName: String,
    val userId: String,
    val newUrl: String,
    val token: AuthToken,
    val webSocketConnected: Boolean,
    val theme: ThemeMode,
    val pseudoId: String,
    val traceParent: String,
    val callsign: String?,
    val phone: String?,
)
