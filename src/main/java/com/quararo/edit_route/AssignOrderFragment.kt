/*
 * Sealed set of three singleton outcomes, so a when over them can be exhaustive.
 */
package com.quararo.edit_route

sealed class AssignOrderFragment {
    object Confirmed : AssignOrderFragment()
    object Dismissed : AssignOrderFragment()
    object Cancelled : AssignOrderFragment()
}
