/*
 * Opens a Connection, returning the one held in ConnectionCache when present and otherwise asking
 * ApiRequestHandler one host at a time. Hosts come from GetHosts, and each is made current through
 * SelectHost before its base id is read and the request is sent. A successful connection is cached
 * and its own host becomes the selected one; for native requests the tried host is also passed to
 * SetNativeHost. Each step is recorded through MethodInvocationRecorder, and each use case is
 * obtained from its Provider through the imported getValue delegate.
 */
package app.connection

import app.base_id.GetBaseId
import app.di11.getValue
import app.driverid.DriverIdProvider as GetDriverId
import app.factory2.MethodInvocationRecorder
import app.hosts.HostSelector as SelectHost
import app.hosts.HostSelector as SetNativeHost
import app.hosts.ShowTypeController as GetHosts
import app.logging.Log
import app.mcc.GetMcc
import app.position.GetPositionUseCase as GetCurrentPosition
import java.util.concurrent.CancellationException
import javax.inject.Provider

class HostConnector internal constructor(
    private val getBaseIdProvider: Provider<GetBaseId>,
    private val getDriverIdProvider: Provider<GetDriverId>,
    private val getCurrentPositionProvider: Provider<GetCurrentPosition>,
    private val getHostsProvider: Provider<GetHosts>,
    private val selectHostProvider: Provider<SelectHost>,
    private val getMccProvider: Provider<GetMcc>,
    private val setNativeHostProvider: Provider<SetNativeHost>,
    private val addMethodInvoke: MethodInvocationRecorder,
    private val remoteRepository: ApiRequestHandler,
    private val memoryRepository: ConnectionCache,
) {
    private val getBaseId by getBaseIdProvider
    private val getDriverId by getDriverIdProvider
    private val getCurrentPosition by getCurrentPositionProvider
    private val getHosts by getHostsProvider
    private val selectHost by selectHostProvider
    private val getMcc by getMccProvider
    private val setNativeHost by setNativeHostProvider

    /**
     * A cached connection skips all host work, so the native flag has no effect on a cache hit.
     */
    suspend fun openConnection(`native`: Boolean): Connection? {
        addMethodInvoke.record("OpenConnection: memoryRepository.get")
        memoryRepository.get()?.let { return it }
        addMethodInvoke.record("OpenConnection: getHosts")
        val hosts = getHosts.loadHosts()
        Log.tag("TAG").log("OpenConnection: hosts = $hosts")

        // Hosts are tried in order; the last failure is rethrown only if no host yields a connection.
        var trowable: Throwable? = null
        for (host in hosts) {
            Log.tag("TAG").log("OpenConnection: selectHost = $host")
            addMethodInvoke.record("OpenConnection: selectHost", mapOf("host" to host))
            // The host is selected before getBaseId runs, so the base id belongs to this host;
            // both calls sit outside the try, so an exception from either leaves the method at
            // once.
            selectHost.selectHost(host)
            addMethodInvoke.record("OpenConnection: getBaseId")
            val baseId = getBaseId.execute()
            try {
                addMethodInvoke.record(
                    "OpenConnection: remoteRepository.get", mapOf(
                        "native" to `native`.toString(),
                        "baseId" to baseId?.value.toString(),
                        "driverId" to getDriverId().toString(),
                        "position" to getCurrentPosition.getPosition().toString(),
                        "mcc" to getMcc().toString(),
                    )
                )
                val connection = remoteRepository.request(
                    useNative = `native`,
                    baseId = baseId?.value,
                    driverId = getDriverId(),
                    location = getCurrentPosition.getPosition(),
                    mcc = getMcc()
                )

                // A null result is not stored as a failure, and the loop moves on to the next
                // host. For hosts [A, B], where A throws and B returns null, A's exception is
                // rethrown at the end.
                if (connection != null) {
                    if (`native`) {
                        addMethodInvoke.record("OpenConnection: setNativeHost", mapOf("host" to host))
                        setNativeHost.selectHost(host)
                    }
                    addMethodInvoke.record("OpenConnection: memoryRepository.set", mapOf("remote" to connection.toString()))
                    memoryRepository.set(connection)
                    addMethodInvoke.record("OpenConnection: selectHost", mapOf("remote.host" to connection.host))
                    // The host reported by the connection replaces the one just tried, so later
                    // selection points at connection.host even when it differs from host.
                    selectHost.selectHost(connection.host)
                    return connection
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown at once, so a cancelled coroutine stops trying hosts
                // instead of having the cancellation kept as a host failure.
                throw e
            } catch (t: Throwable) {
                // Only the latest failure is kept, and earlier ones are overwritten.
                trowable = t
            }
        }

        if (trowable != null) {
            throw trowable
        }

        // Reached when hosts is empty or every host returned null without throwing.
        return null
    }
}
