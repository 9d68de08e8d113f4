package Fl

/** Minified name of Retrofit's @POST. */
typealias o_2 = retrofit2.http.POST
