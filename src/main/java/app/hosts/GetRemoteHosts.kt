package app.hosts

import app.model.Language

/** Hosts given by the remote configuration for a base id, a country code and a language. */
interface GetRemoteHosts {
    suspend fun getHosts(idBase: Int?, id: Int?, locale: Language?): List<String>
}
