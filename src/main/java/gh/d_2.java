package gh;

/** Minified name of dagger.internal's Factory; also a g_2 (and so a javax.inject.Provider). */
public interface d_2<T> extends dagger.internal.Factory<T>, g_2<T> {}
