package Fl

/** Minified name of Retrofit's @Path. */
typealias s_2 = retrofit2.http.Path
