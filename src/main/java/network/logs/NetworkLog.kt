/*
 * Holds one recorded network exchange: the request and its response. The response is null when
 * none was recorded, and dates stay as plain strings.
 */
package network.logs

data class NetworkLog(
    val request: Request,
    val response: Response?,
) {

    data class Request(
        val url: String,
        val headers: Map<String, String>,
        val body: String,
        val date: String,
    )

    data class Response(
        val statusCode: Int,
        val headers: Map<String, String>,
        val body: String,
        val date: String,
    )
}
