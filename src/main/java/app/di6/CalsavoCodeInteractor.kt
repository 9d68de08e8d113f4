/*
 * Drives the Calsavo code flow: requestCodeForDriverPhone finds the driver's phone and requests a
 * code, while confirmCode and account creation delegate to the repositories.
 */
package app.di6

import air.DriverSessionManager
import app.driver2.NumberFormatter

class CalsavoCodeInteractor(
    private val codeRepository: CalsavoCodeRepository,
    private  val accountRepository: CalsavoAccountRepository,
    private val driverInfoRepository: DriverSessionManager,
) {

    suspend fun confirmCode(phone: String, code: String) = codeRepository.confirmCode(phone, code)

    suspend fun createCalsavoAccount(phone: String, firstName: String, lastName: String?) {
        accountRepository.createCalsavo(phone, firstName, lastName)
    }

    suspend fun requestCodeForDriverPhone(): CalsavoCodeInfo {
        val info = driverInfoRepository.loadInfoItems(force = true)
        // A null list or no matching item throws a plain Exception; a null subTitle becomes an
        // empty string.
        val phone = info?.find {
            it.isDriverPhoneNumber()
        } ?: throw Exception()
        val phoneStr = phone.subTitle.orEmpty()
        // The same normalized string is both sent and returned, so a later confirmation uses the
        // phone the code went to.
        val phoneNormalize = NumberFormatter().toLatinDigits(phoneStr)
        val timeout = codeRepository.requestCode(phoneNormalize)
        return CalsavoCodeInfo(phone = phoneNormalize, timeout = timeout)
    }
}
