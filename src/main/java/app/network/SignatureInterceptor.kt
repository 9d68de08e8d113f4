package app.network

import network.RequestHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Класс отвечает за добавление параметра sig к URL запроса. Подпись вычисляется по query-части URL запроса
 * и добавляется к остальным query параметрам.
 *
 * https://api.example/drivers/push/token/?token=abc
 *      становится
 * https://api.example/drivers/push/token/?token=abc&sig=<подпись>
 *
 * Запросы к статическим хостам (static, cdn) не подписываются.
 */
class SignatureInterceptor(private val requestHelper: RequestHelper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        if (oldRequest.url.isStaticHost()) {
            return chain.proceed(oldRequest)
        }

        val newRequestBuilder = oldRequest.newBuilder()

        val oldHttpUrl = oldRequest.url
        // The decoded query is what gets signed. A URL without a query signs the empty string.
        val signedData = oldHttpUrl.query ?: ""

        val newUrl = oldHttpUrl.newBuilder().apply {
            val sig = requestHelper.sign(signedData)
            // This replaces any existing sig. Parameters added after this interceptor are not
            // covered by the signature.
            setQueryParameter("sig", sig)
        }.build()

        newRequestBuilder.url(newUrl)

        return chain.proceed(newRequestBuilder.build())
    }
}
