package app.exception

/**
 * Исключение, содержащее только сообщение.
 */
class SimpleException(
    private val msg: String = ""
) : RuntimeException(msg)
