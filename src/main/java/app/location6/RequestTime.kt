/*
 * Data class pairing a string with a Long time; equality, hashing and copy cover both fields.
 */
package app.location6

data class RequestTime(val str: String, val time: Long)
