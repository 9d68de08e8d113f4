package Fl

/** Minified name of Retrofit's @Body. */
typealias a_2 = retrofit2.http.Body
