package analytics

/** Which input of a form an ApiException is about. */
enum class ErrorType {
    LOGIN_FORMAT,
    SUM_FORMAT,
    SERVICE_FORMAT,
    ORDER_ID_FORMAT,
    PAYMENT_METHOD_FORMAT,
}
