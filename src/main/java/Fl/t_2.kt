package Fl

/** Minified name of Retrofit's @Query. */
typealias t_2 = retrofit2.http.Query
