package app.di6

import api.remote.CalsavoApi
import com.priravik.remote.dto.calsavo.CreateCalsavoBody

class CalsavoAccountRepository(private val calsavoApi: CalsavoApi) {
    /**
     * The account is created for the confirmed phone; the last name may be left out (null).
     */
    suspend fun createCalsavo(phone: String, firstName: String, lastName: String?) {
        calsavoApi.createCalsavo(
            CreateCalsavoBody(
                phone,
                firstName,
                lastName
            )
        )
    }
}
