package map

import app.map.SuspendRunner
import app.offlinemaps.OfflineMapSourceInteractor
import app.offlinemaps.OfflineMapsDelegate

class OfflineMapPathProvider(
    private val offlineMapsInteractor: OfflineMapsDelegate,
    private val mapSourceInteractor: OfflineMapSourceInteractor
) : SuspendRunner {
    override suspend fun run(): String? {
        // Returns null unless isOnlineMapsUsed reports true.
        if (!mapSourceInteractor.isOnlineMapsUsed()) return null
        // Also null when there is no map file.
        return offlineMapsInteractor.getMapFile()?.absolutePath
    }
}
