package Bk

typealias Job = kotlinx.coroutines.Job
