package Fl

/** Minified name of Retrofit's @PUT. */
typealias p_2 = retrofit2.http.PUT
