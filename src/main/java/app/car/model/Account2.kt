/*
 * Holds an account's id together with its balance kept as text.
 */
package app.car.model

data class Account(val id: Long, val balance: String)
