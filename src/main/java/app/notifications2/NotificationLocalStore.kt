/*
 * Persists notification counts as longs in preferences, keyed by the count type's string form; a
 * type never saved loads as a zero count.
 */
package app.notifications2

import app.content.Amount
import app.storage.PreferencesManager

class NotificationLocalStore(private val preferencesManager: PreferencesManager) {

    suspend fun loadNotification(type: Amount.CountType): Amount {
        val key = type.toString()
        val count = preferencesManager.getLong(key, 0L)
        return Amount(type, count)
    }

    suspend fun saveNotification(amount: Amount) {
        val currentCount = amount.type.toString()
        preferencesManager.putLong(currentCount, amount.value)
    }

}
