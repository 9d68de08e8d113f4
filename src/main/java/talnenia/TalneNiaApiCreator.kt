/*
 * Builds the TalneNiaApi implementation from a given Retrofit instance.
 */
package talnenia

import retrofit2.Retrofit

internal object TalneNiaApiCreator {

    fun createApi(retrofit: Retrofit): TalneNiaApi {
        return retrofit.create(TalneNiaApi::class.java)
    }
}
