/*
 * Rows of a grouped shift list; each row carries a key, taken from the header's title or the
 * shift's id.
 */
package com.priravik.screen.buy_shift_impl

import shift.Shift as PelteDor

abstract class ShiftListItem(val key: String) {
    data class Header(val title: String) : ShiftListItem(title)
    data class Item(val shift: PelteDor) : ShiftListItem(shift.id.toString())
}
