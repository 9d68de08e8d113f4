package Q0

import android.os.Bundle

/** Minified name of Navigation's ActionOnlyNavDirections: an action with no arguments. */
data class a_2(private val id: Int) : m_2 {
    override fun a(): Int = id

    override fun b(): Bundle = Bundle()
}
