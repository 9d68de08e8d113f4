/*
 * Creates the HostApi implementation from the given Retrofit instance.
 */
package app.connection

import retrofit2.Retrofit

object ApiServiceFactory {
    fun createApi(retrofit: Retrofit): HostApi = retrofit.create(HostApi::class.java)
}
