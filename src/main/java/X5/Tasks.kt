package X5

import com.google.android.gms.tasks.Task

/**
 * Minified name of Play services' Task: g() hears its result, e() its failure, c() its end,
 * whatever the outcome; each hands the listener on to the task and gives the same task back.
 */
class l_2<T>(private val task: Task<T>) {
    fun g(listener: h_2<in T>): l_2<T> = apply { task.addOnSuccessListener { listener.b(it) } }

    fun e(listener: g_2): l_2<T> = apply { task.addOnFailureListener { listener.d(it) } }

    fun c(listener: f_2<T>): l_2<T> = apply { task.addOnCompleteListener { listener.a(this) } }
}

/** Minified name of OnSuccessListener. */
fun interface h_2<T> {
    fun b(result: T)
}

/** Minified name of OnFailureListener. */
fun interface g_2 {
    fun d(exception: Exception)
}

/** Minified name of OnCompleteListener. */
fun interface f_2<T> {
    fun a(task: l_2<T>)
}
