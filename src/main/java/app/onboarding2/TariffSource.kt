package app.onboarding2

/** The object that SelectDependencies hands out under getTariffs; its users call no members of it. */
class TariffSource
