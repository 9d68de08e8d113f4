package gh;

/** Minified name of dagger.internal's Factory; also a g_2 (and so a Ti.a_2). */
public interface d_2<T> extends dagger.internal.Factory<T>, g_2<T> {}
