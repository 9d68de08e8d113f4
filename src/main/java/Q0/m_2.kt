package Q0

import android.os.Bundle
import androidx.navigation.NavDirections

/** Minified name of Navigation's NavDirections: a() is the action id, b() the arguments. */
interface m_2 : NavDirections {
    fun a(): Int

    fun b(): Bundle

    override val actionId: Int
        get() = a()

    override val arguments: Bundle
        get() = b()
}
