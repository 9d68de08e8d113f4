package analytics

/** Gives the language the app currently shows, by its code. */
interface MessageHandler {
    suspend fun getCurrentLanguage(): CharSequence?
}
