// Minified name under which the code uses AndroidX's AutoTransition; n0 sets its duration.
package androidx.transition

class a_2 : AutoTransition() {
    fun n0(duration: Long): a_2 = apply { setDuration(duration) }
}
