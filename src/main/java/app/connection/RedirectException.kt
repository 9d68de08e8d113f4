/*
 * Exception that carries a url; being a data class, equality compares url.
 */
package app.connection

data class RedirectException(val url: String) : Exception()
