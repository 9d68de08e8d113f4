package a8

import com.google.i18n.phonenumbers.AsYouTypeFormatter
import com.google.i18n.phonenumbers.PhoneNumberUtil as LibPhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Minified name of libphonenumber's PhoneNumberUtil; X and V are its parse(number, region).
 * The calls forward to the library.
 */
class PhoneNumberUtil private constructor(private val util: LibPhoneNumberUtil) {

    enum class PhoneNumberType(val type: LibPhoneNumberUtil.PhoneNumberType) {
        MOBILE(LibPhoneNumberUtil.PhoneNumberType.MOBILE),
    }

    fun getCountryCodeForRegion(regionCode: String?): Int = util.getCountryCodeForRegion(regionCode)

    fun getAsYouTypeFormatter(regionCode: String?): AsYouTypeFormatter = util.getAsYouTypeFormatter(regionCode)

    fun X(number: CharSequence?, regionCode: String?): Phonenumber.PhoneNumber = util.parse(number, regionCode)

    fun V(number: CharSequence?, regionCode: String?): Phonenumber.PhoneNumber = util.parse(number, regionCode)

    fun isPossibleNumberForType(number: Phonenumber.PhoneNumber, type: PhoneNumberType): Boolean =
        util.isPossibleNumberForType(number, type.type)

    fun isValidNumber(number: Phonenumber.PhoneNumber): Boolean = util.isValidNumber(number)

    companion object {
        private val shared by lazy { PhoneNumberUtil(LibPhoneNumberUtil.getInstance()) }

        fun getInstance(): PhoneNumberUtil = shared
    }
}
