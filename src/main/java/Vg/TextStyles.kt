package Vg

// Minified name of app.ui.theme.TextStyles.
typealias TextStyles = app.ui.theme.TextStyles
