/*
 * Wraps one OfflineMap in a holder object that exposes it read-only.
 */
package app.maps.offline

import com.priravik.remote.dto.ixlezo.OfflineMap

class OfflineMapHolder(val map: OfflineMap)
