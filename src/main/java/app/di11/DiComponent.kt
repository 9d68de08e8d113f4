package app.di11

/** A screen's built component, as the factories that name it return it. */
interface DiComponent : Destination
