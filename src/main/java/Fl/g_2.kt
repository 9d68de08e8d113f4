package Fl

/** Minified name of Retrofit's @HEAD. */
typealias g_2 = retrofit2.http.HEAD
