package di.scoped;

/**
 * Adds no members of its own to inject.Provider.
 */
public interface ScopedBinding extends inject.Provider {}
