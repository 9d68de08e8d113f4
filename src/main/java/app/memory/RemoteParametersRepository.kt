/*
 * Fetches all system parameters from ParametersApi and converts the returned key/value map into a
 * list of SystemParameter, in the map's iteration order.
 */
package app.memory

import app.cache.baseid.BaseId
import app.config.AppConfig
import java.util.concurrent.CancellationException

class RemoteParametersRepository(
    private val parametersApi: ParametersApi,
    private val configurationApk: AppConfig,
) {

    suspend fun fetchParameters(
        baseId: BaseId?,
        mcc: Int?,
    ): List<SystemParameter>? {
        // Any failure other than cancellation yields null.
        val response: Map<String, String>? = try {
            // baseId and mcc are sent only when present; for example mcc 310 adds mcc=310, while a
            // null mcc leaves the key out.
            val query = buildMap<String, String> {
                put("appName", configurationApk.channel)
                put("platform", "Android")
                put("version", configurationApk.getVersionName(""))
                if (baseId != null) {
                    put("baseId", baseId.value.toString())
                }
                if (mcc != null) {
                    put("mcc", mcc.toString())
                }
            }
            parametersApi.fetchParameters(query)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            null
        }

        return response?.map { (key, value) ->
            SystemParameter(key = key, value = value.orEmpty())
        }
    }
}
