package app.hosts

/** Loads the list of hosts the app may connect to, in order of priority. */
interface ShowTypeController {
    suspend fun loadHosts(): List<String>
}
