/*
 * Pairs an OfflineMap record with a MapDirectory in one value.
 */
package offlinemap

import com.priravik.remote.dto.ixlezo.OfflineMap

data class HasUpdateMap(val info: OfflineMap, val place: MapDirectory)
