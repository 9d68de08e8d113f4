package com.quararo.calsavo.activatebase

/**
 * Time left, in seconds, before another code may be requested.
 */
data class TimeOut(val timeout: Long)
