package R3

// Minified name of app.profile.ProfileFeature.
typealias ProfileFeature = app.profile.ProfileFeature
