package gh;

/** Minified name of dagger.internal's Factory (and so a dagger.internal.Provider). */
public interface d_2<T> extends dagger.internal.Factory<T> {}
