package app.offlinemaps.ui

import com.priravik.remote.dto.ixlezo.OfflineMap

/**
 * What a row of the offline map list asks for; the holder leaves it in the clicked view's tag.
 */
sealed class UiEvent {
    object UpdateAll : UiEvent()
    data class StartDownload(val map: OfflineMap) : UiEvent()
    data class CancelDownload(val map: OfflineMap) : UiEvent()
    data class CancelLoading(val map: OfflineMap) : UiEvent()
    data class UpdateMap(val map: OfflineMap) : UiEvent()
    data class RedownloadMap(val map: OfflineMap) : UiEvent()
    data class MapClick(val map: OfflineMap) : UiEvent()
}
