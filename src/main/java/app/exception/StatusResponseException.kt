package app.exception

import com.priravik.remote.dto.StatusResponse

/**
 * Исключение ответа со статусом.
 *
 * @param message - Текст ошибки
 * @param isShownByUniversalDialog - Данное исключение отображено в диалоге
 * @param isNeedReloadData - Нужно ли перезагрузить данные
 * @param url - Исполняемый запрос
 * @param response - Тело ответа
 */
internal class StatusResponseException(
    override val message: String?,
    override val isShownByUniversalDialog: Boolean,
    val isNeedReloadData: Boolean,
    override val url: String,
    private val response: StatusResponse
) : RuntimeException(message), NetworkException {

    /**
     * response is private, so outside this class its content shows only through this string;
     * logging the exception therefore logs the whole status response.
     */
    override fun toString(): String {
        return "StatusResponseException(" +
            "message='$message', " +
            "shownByUniversalDialog='$isShownByUniversalDialog', " +
            "needReloadData='$isNeedReloadData', " +
            "url='$url', " +
            "response='$response')"
    }
}
