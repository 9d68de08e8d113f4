package app.network

/** Gives a W3C traceparent value for a request. */
interface GetTraceParent {
    suspend fun getTraceParent(): String
}
