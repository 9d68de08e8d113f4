/*
 * Wraps CalsavoApi calls for requesting and confirming a code, and turns the optional timeOut of
 * the request response into a CodeTimeout.
 */
package app.di6

import api.remote.CalsavoApi
import com.priravik.remote.dto.calsavo.ConfirmCalsavoCodeBody
import com.priravik.remote.dto.calsavo.RequestCalsavoCodeBody

class CalsavoCodeRepository(private val calsavoApi: CalsavoApi) {
    suspend fun requestCode(phone: String): CodeTimeout? {
        val response = calsavoApi.requestCalsavoCode(RequestCalsavoCodeBody(phone))
        // A null timeOut gives null; any other value is converted with toInt.
        return response.timeOut?.let {
            CodeTimeout(it.toInt())
        }
    }

    suspend fun confirmCode(phone: String, code: String) {
        calsavoApi.confirmCalsavoCode(ConfirmCalsavoCodeBody(phone, code))
    }
}
