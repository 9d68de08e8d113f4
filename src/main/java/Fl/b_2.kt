package Fl

/** Minified name of Retrofit's @DELETE. */
typealias b_2 = retrofit2.http.DELETE
