package app.di.internal;

import javax.inject.Provider;

/**
 * Declares no members of its own beyond those of Provider.
 */
public interface Factory extends Provider {}
