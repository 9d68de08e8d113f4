package app.di.internal;

import Ti.a_2;

/**
 * Declares no members of its own beyond those of a_2.
 */
public interface Factory extends a_2 {}
