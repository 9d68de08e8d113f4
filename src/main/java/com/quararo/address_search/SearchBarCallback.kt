package com.quararo.address_search

/**
 * What the search bar's text watcher reports: typing started, typing finished (a second after the
 * last edit while the field has focus) and a change made in the search field.
 */
interface SearchBarCallback {
    fun onTypingStarted()

    fun onTypingFinished()

    fun onSearchFieldFocused()
}
