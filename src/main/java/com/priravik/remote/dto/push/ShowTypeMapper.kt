/*
 * Maps push ShowType values to integer codes and back through one shared table.
 */
package com.priravik.remote.dto.push

object ShowTypeMapper {
    private val types = mapOf(
        PushMessage.ShowType.Toast to 1,
        PushMessage.ShowType.Snackbar to 2,
        PushMessage.ShowType.HeadsUp to 3,
        PushMessage.ShowType.Dialog to 4,
        PushMessage.ShowType.OrderAction to 100
    )

    /**
     * A linear scan of the table; a null or unknown code falls back to Dialog, so 5 gives Dialog.
     */
    fun fromNumber(numValue: Int?): PushMessage.ShowType {
        return types.entries.firstOrNull { it.value == numValue }?.key ?: PushMessage.ShowType.Dialog
    }

    /**
     * Throws IllegalStateException for any ShowType missing from the table.
     */
    fun toNumber(showType: PushMessage.ShowType): Int {
        return checkNotNull(types[showType]) { "В поле $types нет указанного типа: $showType!" }
    }
}
