package app.timer2

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Keeps the device's push token on the device; null or "" clears it. */
class LocalRepository(private val context: Context) {
    suspend fun saveToken(token: String?) = withContext(Dispatchers.IO) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_TOKEN, token.orEmpty())
            .apply()
    }

    private companion object {
        const val FILE_NAME = "push_token"
        const val KEY_TOKEN = "token"
    }
}
