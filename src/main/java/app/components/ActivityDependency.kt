package app.components

/**
 * What OnboardingComponentFactory looks the app component up as: the dependencies app.di7's
 * OnboardingComponent is built from.
 */
typealias ActivityDependency = app.di7.AppDependencies
