package app.offlinemaps.events

import com.priravik.remote.dto.ixlezo.OfflineMap

/** What the offline maps screen asks its view model (OfflineMapsViewModel.onUiEvent) to do. */
sealed class UiEvent {
    data class OpenMap(val map: OfflineMap) : UiEvent()
    data class FindPlace(val map: OfflineMap) : UiEvent()
    data class SelectMap(val map: OfflineMap) : UiEvent()
    data class CancelDownload(val map: OfflineMap) : UiEvent()
    data class Download(val map: OfflineMap) : UiEvent()
    data class Remove(val map: OfflineMap) : UiEvent()
    object Refresh : UiEvent()
}
