/*
 * Holds a driver's full profile: name, a list of typed info rows, cars and organizations. Each
 * SubInfo row carries shared title, subtitle and hint text, and its SubInfoType says what kind of
 * row it is and holds any data only that kind needs. SubInfoType is sealed, so a when over it can
 * cover every kind without an else branch. Each kind overrides toString to print its name without
 * the Type suffix.
 */
package app.car.model

import app.model.Link
import app.model.Car2
import avatar.Avatar as AvatarData

data class DriverFullInfo(
    val personalInfo: PersonalInfo,
    val subInfoList: List<SubInfo>,
    val cars: List<Car2>,
    val organizations: List<OrganizationFullInfo>,
) {

    /**
     * One displayed row; subTitle and hint are nullable, so any kind may lack them.
     */
    data class SubInfo(
        val type: SubInfoType,
        val title: String,
        val subTitle: String?,
        val hint: String?,
    ) {
        sealed interface SubInfoType {

            data object CallsignType : SubInfoType {
                override fun toString(): String = "Callsign"
            }

            /**
             * The only kind that carries a link, and that link may be null.
             */
            data class OtherType(
                val link: Link?,
            ) : SubInfoType {
                override fun toString(): String = "Other(link=$link)"
            }

            data object RatingType : SubInfoType {
                override fun toString(): String = "Rating"
            }

            /**
             * The field named type holds a PromocodeKind, not a SubInfoType, and tells whether the
             * code is for a driver or a client.
             */
            data class PromocodeType(
                val type: PromocodeKind,
                val message: String,
            ) : SubInfoType {
                override fun toString(): String = "Promocode(type=$type, message=$message)"

                sealed interface PromocodeKind {
                    data object DriverKind : PromocodeKind {
                        override fun toString(): String = "Driver"
                    }
                    data object ClientKind : PromocodeKind {
                        override fun toString(): String = "Client"
                    }
                }
            }

            /**
             * isActivated and canChange are separate flags, so a row can be activated yet not
             * changeable.
             */
            data class InnType(
                val description: String?,
                val subDescription: String?,
                val isActivated: Boolean,
                val canChange: Boolean
            ) : SubInfoType {
                override fun toString(): String =
                    "Inn(description=$description, subDescription=$subDescription, isActivated=$isActivated, canChange=$canChange)"
            }

            /**
             * AvatarData is avatar.Avatar under an import alias, and it is null when there is no
             * avatar.
             */
            data class AvatarInfoType(
                val avatar: AvatarData?,
                val canEdit: Boolean,
            ) : SubInfoType {
                override fun toString(): String = "AvatarInfo(avatar=$avatar, canEdit=$canEdit)"
            }

            data object CarType : SubInfoType {
                override fun toString(): String = "Car"
            }

            data object DeleteProfileType : SubInfoType {
                override fun toString(): String = "DeleteProfile"
            }

            data class AccountPhoneType(val phone: String): SubInfoType {
                override fun toString(): String = "AccountPhone(phone=$phone)"
            }

            data class BankPhoneType(val phone: String): SubInfoType {
                override fun toString(): String = "BankPhone(phone=$phone)"
            }

            data class EmailType(val email: String): SubInfoType {
                override fun toString(): String = "Email(email=$email)"
            }

            data class PhotoReviewType(val reviewCode: String?): SubInfoType {
                override fun toString(): String = "PhotoReview(reviewCode=$reviewCode)"
            }
        }
    }

    data class PersonalInfo(
        val firstName: String,
        val lastName: String,
    )
}
