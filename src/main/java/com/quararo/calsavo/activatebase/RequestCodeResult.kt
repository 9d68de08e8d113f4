/*
 * Result of a code request: a timeout carrying its value, or empty.
 */
package com.quararo.calsavo.activatebase

sealed class RequestCodeResult {
    data class TimeOut(val timeout: com.quararo.calsavo.activatebase.TimeOut) : RequestCodeResult()
    object Empty : RequestCodeResult()
}
