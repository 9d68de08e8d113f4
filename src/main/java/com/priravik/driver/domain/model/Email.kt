/*
 * Parcelable wrapper around one email string. Equality and hashing use the raw value, isValid and
 * toString check it against an email pattern, and parceling writes and reads the single string.
 */
package com.priravik.driver.domain.model

import android.os.Parcel
import android.os.Parcelable
import util.Patterns
import com.priravik.remote.dto.SimpleListItem

class Email(private val value: String = ""): Parcelable {

    fun getValue(): String {
        return value
    }

    fun isValid(): Boolean = Patterns.EMAIL.matcher(value).matches()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Email) return false
        if (value != other.value) return false
        return true
    }
    
    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        return value.hashCode()
    }
    
    override fun toString(): String {
        // Invalid or empty addresses print as an empty string, so callers that need the raw text
        // must use getValue.
        return if (isValid()) value else ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    class EmailCreator : Parcelable.Creator<Email> {
        override fun createFromParcel(src: Parcel): Email {
            return Email(src.readString()!!)
        }

        override fun newArray(size: Int): Array<Email?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Email> = EmailCreator()

        /**
         * A null or empty subtitle yields the default empty Email.
         */
        fun fromListItem(input: SimpleListItem): Email =
            if (input.subTitle.isNullOrEmpty()) Email() else Email(input.subTitle.orEmpty())

    }
    
}
