package app.util

/** The drawable tint helper of app.drawable under the name the toolbar's header binder imports. */
typealias DrawableTint = app.drawable.DrawableTint
