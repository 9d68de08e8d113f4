package Bk

typealias Dispatchers = kotlinx.coroutines.Dispatchers
