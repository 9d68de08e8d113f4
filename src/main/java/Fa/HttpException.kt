package Fa

// Minified name of Retrofit's HttpException.
typealias HttpException = retrofit2.HttpException
