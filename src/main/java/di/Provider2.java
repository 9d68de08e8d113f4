package di;

/**
 * A provider inside a hand-written component (Dagger's switching providers) and the type that
 * assisted factories are handed out as. Java users implement it raw.
 */
public interface Provider2<T> extends dagger.internal.Provider<T> {}
