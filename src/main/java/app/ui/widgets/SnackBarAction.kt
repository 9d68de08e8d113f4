/*
 * Pairs a snackbar button label with the function run when it is tapped.
 */
package app.ui.widgets

data class SnackBarAction(val title: String, val callback: () -> Unit)
