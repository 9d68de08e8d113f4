/*
 * Describes a photo requirement: its code, class name, title, optional maximum height and width,
 * and requirement text. Each code is a singleton whose toString gives the same string that
 * fromCode maps back to it.
 */
package calsavo.entity

data class PhotoRequirementsEntity(
    val code: PhotoRequirementCode,
    val className: String,
    val title: String,
    val maxHeight: Int?,
    val maxWidth: Int?,
    val requirements: String,
) {
    sealed interface PhotoRequirementCode {
        object AutoIdCard : PhotoRequirementCode {
            override fun toString(): String = "CALSAVO_AUTO_IDCARD"
        }

        object AutoSelfie : PhotoRequirementCode {
            override fun toString(): String = "CALSAVO_AUTO_SELFIE"
        }

        object Driver : PhotoRequirementCode {
            override fun toString(): String = "CALSAVO_DRIVER"
        }

        object IdCard : PhotoRequirementCode {
            override fun toString(): String = "CALSAVO_IDCARD"
        }

        object AutoDriverWithId : PhotoRequirementCode {
            override fun toString(): String = "CALSAVO_AUTO_DRV_W_ID"
        }

        /**
         * Prints "unknown", which fromCode does not list, so that string maps back to Unknown only
         * through the else branch.
         */
        object Unknown : PhotoRequirementCode {
            override fun toString(): String = "unknown"
        }

        companion object {
            fun fromCode(code: String): PhotoRequirementCode {
                // Matches the five codes exactly; any other string, such as a lowercase code,
                // becomes Unknown rather than failing.
                return when (code) {
                    "CALSAVO_AUTO_IDCARD" -> AutoIdCard
                    "CALSAVO_AUTO_SELFIE" -> AutoSelfie
                    "CALSAVO_DRIVER" -> Driver
                    "CALSAVO_IDCARD" -> IdCard
                    "CALSAVO_AUTO_DRV_W_ID" -> AutoDriverWithId
                    else -> Unknown
                }
            }
        }
    }
}
