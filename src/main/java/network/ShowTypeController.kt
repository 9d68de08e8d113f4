package network

/** Signs requests to the backend: the route pair (rt, r) of the query and the signature of a query. */
interface ShowTypeController {
    fun nextSignaturePair(): Pair<String, String>

    fun getRouting(): Pair<String, String> = nextSignaturePair()

    fun sign(query: String): String
}
