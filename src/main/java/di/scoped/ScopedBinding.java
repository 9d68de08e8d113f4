package di.scoped;

/**
 * Adds no members of its own to javax.inject.Provider (imported elsewhere as javax.inject.Provider).
 */
public interface ScopedBinding extends javax.inject.Provider {}
