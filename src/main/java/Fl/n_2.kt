package Fl

/** Minified name of Retrofit's @PATCH. */
typealias n_2 = retrofit2.http.PATCH
