package network.logs

/** Appends a log entry; the writer under the name the interceptor uses. */
typealias SaveNetworkLog = NetworkLogWriter
