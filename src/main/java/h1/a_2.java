package h1;

/** Minified name of androidx.viewbinding's ViewBinding, kept as its own type because Java bindings implement it. */
public interface a_2 extends androidx.viewbinding.ViewBinding {}
