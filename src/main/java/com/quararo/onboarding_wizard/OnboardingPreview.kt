/*
 * Carries the text, type, image URL and code for one onboarding screen, and lets it pass through
 * an Android Parcel by hand. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel must read them back in that same order.
 */
package com.quararo.onboarding_wizard

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

data class OnboardingPreview(
    val onboardingCode: OnboardingCode,
    val type: String,
    val title: String,
    val description: String,
    val nextButton: String,
    val imageUrl: String
) :
    Parcelable {

    interface OnboardingCode : Parcelable {

        @Parcelize
        object AboutAuto : OnboardingCode
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Keep this write order matched to the reads in createFromParcel. Reordering either side
        // shifts every later field.
        parcel.writeParcelable(onboardingCode, flags)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(nextButton)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }


    companion object CREATOR : Parcelable.Creator<OnboardingPreview> {
        override fun createFromParcel(parcel: Parcel): OnboardingPreview {
            // The class loader lets readParcelable find the OnboardingCode implementation. Each !!
            // throws NullPointerException if a null comes back.
            return OnboardingPreview(
                parcel.readParcelable(OnboardingPreview::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<OnboardingPreview?> {
            return arrayOfNulls(size)
        }
    }


}
