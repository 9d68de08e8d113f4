/*
 * Rating prompt item; every instance uses the same fixed key "rate".
 */
package app.prompt

import app.instructions.KeyedItem

data class FeedbackRateItem(
    val title: String
) : KeyedItem("rate")
