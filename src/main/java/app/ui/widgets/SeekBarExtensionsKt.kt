/*
 * Collapses SeekBar.OnSeekBarChangeListener into one lambda for progress changes; the touch start
 * and stop callbacks do nothing. @file:JvmName fixes the class name Java callers see.
 */
@file:JvmName("SeekBarExtensionsKt")

package app.ui.widgets

import android.widget.SeekBar

fun SeekBar.setOnProgressChangedListener(
    block: (seekBar: SeekBar, progress: Int, fromUser: Boolean) -> Unit
) {
    setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
            block(seekBar, progress, fromUser)

        override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
        override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
    })
}
