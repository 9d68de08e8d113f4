/*
 * Parcelable singleton markers that tell a default feedback flow apart from one started from an
 * order.
 */
package com.quararo.feedback

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface CreateFeedbackFlow : Parcelable {

    @Parcelize
    object Default : CreateFeedbackFlow

    @Parcelize
    object FromOrder : CreateFeedbackFlow
}
