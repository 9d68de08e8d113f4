/*
 * Supplies the absolute path of the offline map file, or null when offline maps are turned off or
 * no map file is available.
 */
package map

import app.map.SuspendRunner
import app.offlinemaps.OfflineMapSourceInteractor
import app.offlinemaps.OfflineMapsDelegate

class OfflineMapPathProvider(
    private val offlineMapsInteractor: OfflineMapsDelegate,
    private val mapSourceInteractor: OfflineMapSourceInteractor
) : SuspendRunner {
    override suspend fun run(): String? {
        // Returns null unless offline maps are in use.
        if (!mapSourceInteractor.isOfflineMapsUsed) return null
        return offlineMapsInteractor.getMapFile()?.absolutePath
    }
}
