package app.exception

/**
 * Базовое исключение тела ответа.
 *
 * @param message - Текст ошибки
 * @param isShownByUniversalDialog - Данное исключение отображено в диалоге
 * @param isNeedReloadData - Нужно ли перезагрузить данные
 * @param url - Исполняемый запрос
 * @param response - Тело ответа
 */
internal class BaseResponseException(
    override val message: String?,
    override val isShownByUniversalDialog: Boolean,
    val isNeedReloadData: Boolean,
    override val url: String,
    val response: app.dto.BaseResponse
) : RuntimeException(message), NetworkException {

    override fun code(): String? = response.error?.code

    /**
     * Includes every field and the full response through its own toString, so logging this
     * exception also logs the response body.
     */
    override fun toString(): String {
        return "BaseResponseException(" +
            "message='$message', " +
            "shownByUniversalDialog='$isShownByUniversalDialog', " +
            "needReloadData='$isNeedReloadData', " +
            "url='$url', " +
            "response='$response')"
    }
}
