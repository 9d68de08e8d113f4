/*
 * Builds one ConnectArgumentsDto from the caller's ids, optional position and mcc plus two
 * AppConfig values, then sends it through either the Retrofit HostApi or HostDetectClient. On both
 * paths a redirect surfaces as RedirectException and a successful body becomes a Connection.
 */
package app.connection

import app.config.AppConfig
import app.model.Position

/**
 * Converts domain connect request data into transport-specific requests
 * (Retrofit API or native API) and maps results to [Connection].
 */
class ApiRequestHandler(
    private val api: HostApi,
    private val nativeApi: HostDetectClient,
    private val configurationApk: AppConfig,
) {

    suspend fun request(
        useNative: Boolean,
        baseId: Int?,
        driverId: Int?,
        location: Position?,
        mcc: Int?
    ): Connection? {
        // A null position only leaves location null in the arguments; the request is still sent.
        val loc2 = location?.let { ConnectArgumentsDto.Location(it.latitude, it.longitude) }
        val args = ConnectArgumentsDto(
            baseId,
            driverId,
            loc2,
            mcc,
            configurationApk.installerPackage,
            configurationApk.channel
        )
        if (!useNative) {
            val answer = api.detectHost(args)
            if (answer.isSuccessful) {
                return answer.body()?.toConnection()
            }
            // Reached only on an unsuccessful Retrofit response: a non-blank Location header is
            // thrown as RedirectException, otherwise the caller gets null.
            val redirectUrl = answer.headers()["Location"]
            if (!redirectUrl.isNullOrBlank()) {
                throw RedirectException(redirectUrl)
            }
            return null
        } else {
            // Unlike the Retrofit path, failures here are rethrown rather than mapped to null.
            return nativeApi.detectHost(args).let { res ->
                when (res) {
                    is RemoteRepository.Success -> res.value.toConnection()
                    is RemoteRepository.Redirect -> throw RedirectException(res.url)
                    is RemoteRepository.Error -> throw res.exception
                }
            }
        }
    }
}
