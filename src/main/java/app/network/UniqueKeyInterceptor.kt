package app.network

import androidx.collection.LruCache
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Интерсептор, добавляющий в url уникальный параметр, значение которого определяется заголовком X-ID-UNIQUE-KEY
 *
 * т.е. запросы
 * https://api.example/drivers/price/list?city=38&__tz=+03:00
 *       и
 * https://api.example/drivers/price/list?city=38&__tz=+03:00
 *
 * при наличии одинаковых заголовков
 * X-ID-UNIQUE-KEY = 457749467420856921
 *
 * примут следующий вид
 * https://api.example/drivers/price/list?city=38&__tz=+03:00&0
 *       и
 * https://api.example/drivers/price/list?city=38&__tz=+03:00&1
 *
 * Сам заголовок из запроса удаляется.
 */
class UniqueKeyInterceptor : Interceptor {

    /**
     * One counter per key. At most 1024 keys are kept, and an evicted key starts again from 0.
     */
    private val cache = LruCache<String, Int>(1024)

    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val newRequestBuilder = oldRequest.newBuilder()
        val newHttpUrlBuilder = oldRequest.url.newBuilder()

        val newKey = oldRequest.header("X-ID-UNIQUE-KEY")
        // The header is removed even when it is blank, so it never reaches the server.
        newRequestBuilder.removeHeader("X-ID-UNIQUE-KEY")

        // A missing or blank key leaves the URL unchanged. The first request with a key gets "&0"
        // and the next gets "&1". A null value appends a bare name.
        if (!newKey.isNullOrBlank()) {
            val hit = synchronized(cache) {
                val current = cache.get(newKey) ?: 0
                cache.put(newKey, current + 1)
                current
            }
            newHttpUrlBuilder.addQueryParameter(hit.toString(), null)
        }

        newRequestBuilder.url(newHttpUrlBuilder.build())

        return chain.proceed(newRequestBuilder.build())
    }
}
