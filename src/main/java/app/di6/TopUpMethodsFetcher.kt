/*
 * Fetches top-up methods from CalsavoApi on every call and maps them to entities, with no caching.
 */
package app.di6

import api.remote.CalsavoApi

class TopUpMethodsFetcher(private val calsavoApi: CalsavoApi) {
    suspend fun getTopUpMethods() = calsavoApi
        .getTopUpMethods()
        .toEntity()
}
