/*
 * FrameLayout that takes the back key before the input method sees it, unless dispatchBackPressed
 * returns true. On ACTION_DOWN it starts key tracking and claims the event, and ACTION_UP is
 * claimed too; other actions and other keys take the normal pre-IME path.
 */
package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout

class BackPressFrameLayout constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object Defaults {
        /**
         * With this default, every back press is consumed unless a custom callback is set.
         */
        val defaultDispatchBackPressed: () -> Boolean = { false }
    }

    var dispatchBackPressed: () -> Boolean = defaultDispatchBackPressed

    override fun dispatchKeyEventPreIme(event: KeyEvent?): Boolean {
        // The back key is consumed before the IME sees it unless dispatchBackPressed() returns true
        if (event?.keyCode != KeyEvent.KEYCODE_BACK || dispatchBackPressed()) {
            return super.dispatchKeyEventPreIme(event)
        }

        // With no dispatcher state, as when the view is not attached, the event goes to the
        // superclass unchanged.
        val dispatcher = keyDispatcherState ?: return super.dispatchKeyEventPreIme(event)
        val keyEventConsumed = when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                dispatcher.startTracking(event, this)
                true
            }
            KeyEvent.ACTION_UP -> true
            else -> {
                super.dispatchKeyEventPreIme(event)
            }
        }

        return keyEventConsumed
    }
}
