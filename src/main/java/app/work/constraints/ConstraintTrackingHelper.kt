/*
 * Each public check delegates to a private helper that calls p on the given collection with one of
 * two fixed values, a() or b(). The file also defines a log tag built with WorkLogger's prefix.
 */
package app.work.constraints

import androidx.work.impl.utils.futures.c_2
import logging.WorkLogger

val tag: String = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr")

private fun notRoaming(constraints: c_2<androidx.work.c_2.a_2>): Boolean =
    constraints.p(androidx.work.c_2.a_2.a())

private fun unmetered(constraints: c_2<androidx.work.c_2.a_2>): Boolean =
    constraints.p(androidx.work.c_2.a_2.b())

fun isUnmetered(constraints: c_2<androidx.work.c_2.a_2>): Boolean {
    return unmetered(constraints)
}

fun isNotRoaming(constraints: c_2<androidx.work.c_2.a_2>): Boolean {
    return notRoaming(constraints)
}
