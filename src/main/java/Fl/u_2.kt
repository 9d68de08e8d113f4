package Fl

/** Minified name of Retrofit's @QueryMap. */
typealias u_2 = retrofit2.http.QueryMap
