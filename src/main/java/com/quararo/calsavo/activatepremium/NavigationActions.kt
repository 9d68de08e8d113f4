/*
 * Builds NavDirections for two destinations, start activate and date picker. Callers get them only
 * through the companion functions; the classes stay private. Each class pairs a fixed action id
 * with an arguments Bundle. The Bundle is built anew on every read of arguments. Equality, hash
 * and text come from the constructor values.
 */
package com.quararo.calsavo.activatepremium

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import calsavo.R
import java.io.Serializable
import java.util.Date
import java.util.TimeZone

/**
 * Contains the reachable destinations directly from this screen
 *
 * Personal Info to Start Activate Premium
 * Personal Info to Date Picker
 */
public class NavigationActions private constructor() {

    /**
     * Carries upgradeType and promotion as plain String extras under keys of the same names.
     */
    private class ActionToStartActivate(
        private val upgradeType: String,
        private val promotion: String
    ) : NavDirections {
        override val actionId: Int = R.id.toStartActivate

        /**
         * A new Bundle is built on each read, so changing a returned Bundle does not affect later
         * reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("upgradeType", this.upgradeType)
                result.putString("promotion", this.promotion)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToStartActivate) return false
            if (this.upgradeType != other.upgradeType) return false
            if (this.promotion != other.promotion) return false
            return true
        }

        override fun hashCode(): Int {
            var result = this.upgradeType.hashCode()
            result = 31 * result + this.promotion.hashCode()
            return result
        }

        override fun toString(): String =
            "ActionPersonalInfoToStartActivate(upgradeType=${this.upgradeType}, promotion=${this.promotion})"
    }

    /**
     * Only current is required; the range bounds and time zone default to null.
     */
    private class ActionToDatePicker(
        private val current: Date,
        private val minDate: Date? = null,
        private val maxDate: Date? = null,
        private val timeZone: TimeZone? = null
    ) : NavDirections {
        override val actionId: Int = R.id.toDatePicker

        /**
         * Each value goes through the same type check, and that check runs at runtime, not at
         * compile time.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // java.util.Date is Serializable but not Parcelable, so current goes in with
                // putSerializable; the throw is reached only by a type that is neither.
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("current", this.current as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("current", this.current as Serializable)
                } else {
                    throw UnsupportedOperationException(Date::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A null bound is still put under its key, with a null value, so the key is
                // present either way.
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("minDate", this.minDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("minDate", this.minDate as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putParcelable("maxDate", this.maxDate as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Date::class.java)) {
                    result.putSerializable("maxDate", this.maxDate as Serializable?)
                }
                // java.util.TimeZone is also Serializable, so the time zone takes the
                // putSerializable branch.
                if (Parcelable::class.java.isAssignableFrom(TimeZone::class.java)) {
                    result.putParcelable("timeZone", this.timeZone as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(TimeZone::class.java)) {
                    result.putSerializable("timeZone", this.timeZone as Serializable?)
                }
                return result
            }

        /**
         * Two directions are equal only when all four values match; two nulls count as a match.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ActionToDatePicker) return false
            if (this.current != other.current) return false
            if (this.minDate != other.minDate) return false
            if (this.maxDate != other.maxDate) return false
            if (this.timeZone != other.timeZone) return false
            return true
        }

        /**
         * Null fields count as 0, e.g. only current with hash h gives ((31*h)*31)*31.
         */
        override fun hashCode(): Int {
            var result = this.current.hashCode()
            result = 31 * result + (this.minDate?.hashCode() ?: 0)
            result = 31 * result + (this.maxDate?.hashCode() ?: 0)
            result = 31 * result + (this.timeZone?.hashCode() ?: 0)
            return result
        }

        /**
         * The text uses the name ActionPersonalInfoToDatePicker rather than the class name.
         */
        override fun toString(): String =
            "ActionPersonalInfoToDatePicker(current=${this.current}, minDate=${this.minDate}, maxDate=${this.maxDate}, timeZone=${this.timeZone})"
    }

    public companion object {
        /**
         * selectedDate is stored under the key "current".
         */
        public fun actionToDatePicker(
            selectedDate: Date,
            minDate: Date? = null,
            maxDate: Date? = null,
            timeZone: TimeZone? = null
        ): NavDirections = ActionToDatePicker(selectedDate, minDate, maxDate, timeZone)

        /**
         * Both strings are required; no default for promotion here, unlike the fragment arguments.
         */
        public fun actionToStartActivate(upgradeType: String, promotion: String): NavDirections =
            ActionToStartActivate(upgradeType, promotion)
    }
}
