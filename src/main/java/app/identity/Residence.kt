package app.identity

/**
 * Only address, district, village and postalCode count toward CalsavoPersonalInfo.isComplete.
 */
data class Residence(
    val address: String,
    val district: String,
    val village: String,
    val subDistrict: String,
    val province: String,
    val rtrw: String,
    val postalCode: String
)
