/*
 * Reads host lists from remote config JSON and picks the entry that matches a base id and a
 * locale. getHosts tries the key with the id suffix first, then the shared hosts key, and returns
 * an empty list if nothing is found or anything throws.
 */
package app.hosts

import app.model.Language
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.CancellationException
import remoteconfig.RemoteConfig

internal class HostProvider(private val getRemoteConfig: RemoteConfig) : GetRemoteHosts {

    override suspend fun getHosts(idBase: Int?, id: Int?, locale: Language?): List<String> {
        return try {
            id?.let { id ->
                getRemoteConfig.getString("hosts_$id").inflate(idBase, locale)
            }?.takeIf { it.isNotEmpty() } ?: run {
                getRemoteConfig.getString("hosts").inflate(idBase, locale)
            } ?: emptyList()
        } catch (throwable: CancellationException) {
            throw throwable
        } catch (throwable: Throwable) {
            emptyList()
        }
    }

    private fun String.inflate(idBase: Int?, locale: Language?): List<String>? {
        return if (isNotEmpty()) {
            // If the filtered lookup finds nothing, it retries with no filters, and then only an
            // entry with neither id base nor locale can match.
            takeHosts(idBase, locale)?.takeIf { it.isNotEmpty() }
                ?: takeHosts(null, null)
        } else null
    }

    private fun String.takeHosts(idBase: Int?, locale: Language?): List<String>? {
        val hostsList = runCatching {
            Gson().fromJson<RemoteHostsDto>(this, object : TypeToken<RemoteHostsDto>() {}.type)
        }.getOrNull() ?: return null

        // A base id of zero or below counts as absent, so idBase 0 behaves like null.
        val effectiveIdBase = idBase?.takeIf { it > 0 }
        // An entry without id base and locale is only taken when no filter is given.
        val hostItem = hostsList.hosts?.firstOrNull { hostItem ->
            val itemMatches =
                hostItem.idBase != null
                        || hostItem.locale != null
                        || effectiveIdBase != null
                        || locale != null
            // With any filter given, the first entry that matches the base id or the locale wins;
            // for example, idBase 5 with locale code en takes the first entry whose id_base is 5
            // or whose locale is en.
            if (itemMatches) {
                (effectiveIdBase != null
                    && locale != null
                    && effectiveIdBase == hostItem.idBase
                    && locale.code == hostItem.locale)
                    || (effectiveIdBase != null
                    && effectiveIdBase == hostItem.idBase)
                    || (locale != null
                    && locale.code == hostItem.locale)
            } else true
        }
        return hostItem?.hosts?.toList()
    }
}
