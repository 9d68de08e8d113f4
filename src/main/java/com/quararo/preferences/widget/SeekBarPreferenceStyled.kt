/*
 * Extends the androidx seek bar preference so that, each time its row is bound, the thumb and
 * progress track of the row's seek bar are tinted with two theme colours through DrawableTint.
 */
package com.quararo.preferences.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.preference.PreferenceViewHolder
import androidx.preference.R
import androidx.preference.SeekBarPreference
import app.drawable.DrawableTint
import theme.ColorRes

class SeekBarPreferenceStyled @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.seekBarPreferenceStyle,
    defStyleRes: Int = 0
) : SeekBarPreference(context, attrs, defStyleAttr, defStyleRes) {
    override fun onBindViewHolder(view: PreferenceViewHolder) {
        // The base class binds the row's views first, so the seek bar found below is the one it
        // has just set up.
        super.onBindViewHolder(view)

        // The id comes from the androidx preference library, and the safe cast gives null when the
        // view is absent or is not a SeekBar.
        val seekBar = view.findViewById(R.id.seekbar) as? SeekBar
        // Tinting is applied even when the seek bar is missing; the helper receives a null drawable then.
        DrawableTint.tint(
            seekBar?.thumb,
            ColorStateList.valueOf(context.getColor(ColorRes.thumbColor))
        )
        DrawableTint.tint(
            seekBar?.progressDrawable,
            ColorStateList.valueOf(context.getColor(ColorRes.progressColor))
        )
    }
}
