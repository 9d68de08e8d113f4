/*
 * Downloads text from a URL on the IO dispatcher, and any failure propagates to the caller.
 */
package app.map

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

class RemoteMapStyleLoader {

    suspend fun fetchStyle(url: String): String {
        return withContext(Dispatchers.IO) {
            val text = URL(url).readText()
            text
        }
    }
}
