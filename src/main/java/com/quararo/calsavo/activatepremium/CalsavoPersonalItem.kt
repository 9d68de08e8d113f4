/*
 * Models one personal-information entry as an identifier, an optional text value and an enabled
 * flag, and sorts identifiers into kinds. PersonalItemId is a sealed set of singleton objects plus
 * two data classes, CardExpiredDate and MaritalStatus, that each carry a Boolean. Every variant
 * answers its three is-flags by passing itself to the type tests in PersonalItemIdChecks, so each
 * flag is true for exactly one variant type. The properties on the item itself group identifiers
 * into personal-status, required and card sets by equality or type tests on id.
 */
package com.quararo.calsavo.activatepremium

/**
 * As a data class, two items are equal only when id, value and enabled all match; value defaults
 * to null and enabled to true when they are omitted.
 */
data class CalsavoPersonalItem(
    val id: PersonalItemId,
    val value: String? = null,
    val enabled: Boolean = true
) {

    /**
     * Holds the single definition of each type test that all PersonalItemId variants delegate to;
     * it is only used through its companion functions.
     */
    abstract class PersonalItemIdChecks {
        companion object {
            /**
             * Tests the runtime type, so any CardExpiredDate matches whatever its checked value;
             * for example CardExpiredDate(false) still gives true.
             */
            fun isCardExpiredDate(personalItemCheck: PersonalItemId) =
                personalItemCheck is PersonalItemId.CardExpiredDate

            /**
             * Only the ContactPhone object passes; ContactNumber is a separate variant and gives
             * false here.
             */
            fun isContactPhone(personalItemCheck: PersonalItemId) =
                personalItemCheck is PersonalItemId.ContactPhone

            /**
             * Matches every MaritalStatus instance regardless of isMale, so MaritalStatus(false)
             * also gives true.
             */
            fun isMaritalStatus(personalItemCheck: PersonalItemId) =
                personalItemCheck is PersonalItemId.MaritalStatus
        }
    }


    /**
     * Sealed, so a when expression over an id can be exhaustive without an else branch, and adding
     * a variant forces those expressions to handle it.
     */
    sealed interface PersonalItemId {
        /**
         * Every variant repeats these three overrides; a new variant must add all three, each
         * passing this to the matching PersonalItemIdChecks function, or the flags stop being
         * consistent.
         */
        object SignatureId : PersonalItemId {
            /**
             * Computed by a getter on every read rather than stored; for this object all three
             * flags come out false.
             */
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object AddressId : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object ResidenceId : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object ReferenceId : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object Citizenship : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * TaxId, like AddressId, makes isRequiredItem true for an item, while its own three flags
         * all stay false.
         */
        object TaxId : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object TaxResidency : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object ResidenceStatus : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * ContactNumber is distinct from ContactPhone: its isContactPhone is false, yet
         * isPersonalStatus below treats both alike.
         */
        object ContactNumber : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * CardIssueDate is a stateless object, unlike CardExpiredDate, yet both count for
         * isCardType.
         */
        object CardIssueDate : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object EmploymentStatus : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * A data class rather than an object, so equality includes checked: CardExpiredDate(true)
         * and CardExpiredDate(false) are unequal, and a lookup by equality would miss one of them.
         * Its isCardExpiredDate is true for either value.
         */
        data class CardExpiredDate(val checked: Boolean) : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object BirthPlace : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object EmailAddress : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * The only variant whose isContactPhone is true.
         */
        object ContactPhone : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object IncomeSource : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object Occupation : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        object Education : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * NoneId has all three flags false and belongs to none of the groups defined by the item
         * properties below.
         */
        object NoneId : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * isMale defaults to true, so MaritalStatus() equals MaritalStatus(true) but not
         * MaritalStatus(false); isMaritalStatus is true for both.
         */
        data class MaritalStatus(val isMale: Boolean = true) : PersonalItemId {
            override val isContactPhone: Boolean
                get() = PersonalItemIdChecks.isContactPhone(
                    personalItemCheck = this
                )
            override val isCardExpiredDate: Boolean
                get() = PersonalItemIdChecks.isCardExpiredDate(
                    personalItemCheck = this
                )
            override val isMaritalStatus: Boolean
                get() = PersonalItemIdChecks.isMaritalStatus(
                    personalItemCheck = this
                )
        }

        /**
         * Abstract with no default, so every variant has to override all three; a variant that
         * leaves one out will not compile.
         */
        val isMaritalStatus: Boolean
        val isContactPhone: Boolean
        val isCardExpiredDate: Boolean
    }

    /**
     * The stateless objects are matched by equality against the list. MaritalStatus needs its own
     * `is` test because it carries isMale. The result is true for EmploymentStatus, ContactPhone,
     * ContactNumber and any MaritalStatus.
     */
    val isPersonalStatus: Boolean
        get() = id in listOf(PersonalItemId.EmploymentStatus, PersonalItemId.ContactPhone, PersonalItemId.ContactNumber) ||
            id is PersonalItemId.MaritalStatus

    /**
     * An equality test against two singleton objects, so it is true only for TaxId and AddressId.
     */
    val isRequiredItem: Boolean
        get() = id in listOf(PersonalItemId.TaxId, PersonalItemId.AddressId)

    /**
     * Uses type tests, so CardExpiredDate matches with either checked value, where an equality
     * lookup in a list would need one specific instance. For example CardExpiredDate(true) and
     * CardIssueDate both give true, and ContactPhone gives false.
     */
    val isCardType: Boolean
        get() = id is PersonalItemId.CardIssueDate || id is PersonalItemId.CardExpiredDate
}
