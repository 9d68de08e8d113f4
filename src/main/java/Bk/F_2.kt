package Bk

/** Minified name of kotlinx.coroutines' CoroutineScope. */
typealias F_2 = kotlinx.coroutines.CoroutineScope
