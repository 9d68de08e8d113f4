package app.settings.country

import country2.CountryRepository

class CountryRepositoryImpl(

    private val getCurrentCountry: CountryRepository,
    private val repository: DialingCodeProvider

) : MccProvider {
    /**
     * Returns null when neither the current country nor the operator supplies an MCC.
     */
    override suspend fun resolveCountry(): Int? {
        // The current country's MCC wins; otherwise fall back to the operator's MCC
        return getCurrentCountry.getCountry()?.mcc ?:repository.phoneCode
    }
}
