package app.contracts

/** A one-off message for the screen in front: PendingNavigationController shows it as a snackbar. */
sealed class UiEvent {
    data class TextMessage(val text: String) : UiEvent()

    data class ErrorState(val error: Throwable) : UiEvent()
}
