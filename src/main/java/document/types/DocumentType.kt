/*
 * Maps document code strings onto a closed set of document categories. fromCode compares each
 * string against a fixed table of known codes, and any code absent from the table falls back to
 * OtherType.
 */
package document.types

/**
 * Being sealed, the twelve singleton objects below are the only subtypes, so a when over
 * DocumentType can be exhaustive without an else branch.
 */
sealed class DocumentType {
    object BackViewType : DocumentType()
    object DriverPhotoType : DocumentType()
    object BrandPhotoType : DocumentType()
    object LicenseType : DocumentType()
    object VehicleDocType : DocumentType()
    object SelfieType : DocumentType()
    object FrontViewType : DocumentType()
    object LeftSideType : DocumentType()
    object RightSideType : DocumentType()
    /**
     * Returned only as the fallback for codes missing from the fromCode table; no listed code maps
     * to it.
     */
    object OtherType : DocumentType()
    /**
     * Unlike OtherType, this is reached from listed codes, for example AUTO_REVIEW_RIGHT and
     * AUTO_FRONT_RIGHT.
     */
    object UnclassifiedType : DocumentType()
    object ReviewType : DocumentType()

    companion object {
        /**
         * Matching is exact and case-sensitive, so "auto_back_view" or a code with surrounding
         * spaces yields OtherType. Several codes share a category: AUTO_BACK_VIEW,
         * AUTO_BACK_VIEW_ORD and AUTO_STICK_WINDOW all give BackViewType.
         */
        fun fromCode(typeStr: String): DocumentType {
            return when (typeStr) {
                "AUTO_REVIEW_BOX1" -> UnclassifiedType
                "AUTO_REVIEW_BOX2" -> ReviewType
                "AUTO_REVIEW_LEFT" -> ReviewType
                "AUTO_STICK_WINDOW" -> BackViewType
                "PHOTO_BRAND_JCK_HELM" -> BrandPhotoType
                "SELFIE_WITH_PASSPORT" -> SelfieType
                "PHOTO_BRAND_CLOTHING" -> BrandPhotoType
                "AUTO_BACK_VIEW" -> BackViewType
                "AUTO_REVIEW_RIGHT" -> UnclassifiedType
                "DRIVER_PASPORT2" -> VehicleDocType
                "DRV_BRAND_HELMET" -> DriverPhotoType
                "AUTO_CA_PTS" -> VehicleDocType
                "AUTO_BACK_VIEW_ORD" -> BackViewType
                "AUTO_LEFT_SIDE" -> LeftSideType
                "DRIVER_PHOTO_BRAND" -> BrandPhotoType
                "AUTO_FRONT_VIEW" -> FrontViewType
                "IDENTITY_CARD1" -> LicenseType
                "DRIVER_PHOTO" -> DriverPhotoType
                "HELMET_VEST" -> BrandPhotoType
                "AUTO_BEHIND_LEFT" -> ReviewType
                "PHOTO_BRANDED_JACKET" -> BrandPhotoType
                "AUTO_FRONT_RIGHT" -> UnclassifiedType
                "PHOTO_BRAND_TSHORT" -> BrandPhotoType
                "PSV_LICENSE2" -> LicenseType
                "DRV_PHOTO_4ORD" -> DriverPhotoType
                "AUTO_REVIEW1" -> UnclassifiedType
                "AUTO_REVIEW2" -> ReviewType
                "AUTO_REVIEW5" -> VehicleDocType
                "PSV_LICENSE" -> LicenseType
                "REQUEST_AUTO1" -> UnclassifiedType
                "REQUEST_AUTO2" -> ReviewType
                "BRAND_VEST" -> BrandPhotoType
                "AUTO_FRONT_VIEW_BLG" -> FrontViewType
                "AUTO_FRONT_VIEW_ORD" -> FrontViewType
                "AUTO_RIGHT_SIDE" -> RightSideType
                else -> OtherType
            }
        }
    }
}
