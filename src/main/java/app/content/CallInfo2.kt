/*
 * Carries a call's method type, its id and an optional phone number.
 */
package app.content

class CallInfo2(val type: CallMethod.CallMethodType, val id: Long, val phone: String?)
