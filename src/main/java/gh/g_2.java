package gh;

/** Minified name of dagger.internal's Provider; also a Ti.a_2. */
public interface g_2<T> extends dagger.internal.Provider<T>, Ti.a_2<T> {}
