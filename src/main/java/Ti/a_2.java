package Ti;

/**
 * Minified name of javax.inject's Provider, kept as its own type because Java sources name it.
 * The project's factories (gh.d_2, gh.g_2) extend it, so they fit wherever an a_2 is asked for.
 */
public interface a_2<T> extends javax.inject.Provider<T> {}
