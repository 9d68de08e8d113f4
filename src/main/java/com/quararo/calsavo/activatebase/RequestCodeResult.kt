package com.quararo.calsavo.activatebase

import domain.Timeout

/**
 * Outcome of a code request: a timeout carrying its value, or Empty.
 */
sealed class RequestCodeResult {
    data class RequestCodeTimeOut(val timeout: Timeout) : RequestCodeResult()
    object Empty : RequestCodeResult()
}
