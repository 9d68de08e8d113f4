/*
 * Pairs the phone the code was sent to with an optional timeout.
 */
package app.di6

data class CalsavoCodeInfo(val phone: String, val timeout: CodeTimeout?)
