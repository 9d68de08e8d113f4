package app.di6

import api.remote.CalsavoApi
import com.priravik.remote.dto.calsavo.CreateCalsavoBody

class CalsavoAccountRepository(private val calsavoApi: CalsavoApi) {
    /**
     * Names go into CreateCalsavoBody by position: first, last, middle. Keep the order aligned.
     */
    suspend fun createCalsavo(firstName: String, lastName: String, middleName: String) {
        calsavoApi.createCalsavo(
            CreateCalsavoBody(
                firstName,
                lastName,
                middleName
            )
        )
    }
}
