package qc

// Minified name of app.messages.MessagePresenter.
typealias MessagePresenter = app.messages.MessagePresenter
