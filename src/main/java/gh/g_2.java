package gh;

/** Minified name of dagger.internal's Provider (and so a javax.inject.Provider). */
public interface g_2<T> extends dagger.internal.Provider<T> {}
