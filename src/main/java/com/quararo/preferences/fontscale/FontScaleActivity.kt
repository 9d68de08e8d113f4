/*
 * Shows a font-size picker: slider and reset-button input goes to FontScaleViewModel, whose state
 * drives a live preview and a progress bar. Its errors appear as snackbars, and its effect closes
 * the screen with an OK result. viewModelProvider is lateinit, so it must be injected before
 * viewModel is first read.
 */
package com.quararo.preferences.fontscale

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.activity.finishWithOkData
import app.fontscale.FontScale
import app.preferences.fontscale.fromIndex
import app.preferences.fontscale.toIndex
import app.preferences.fontscale.toTitleRes
import app.res.values.FontManager
import app.ui.helpers.getErrorMessage
import app.ui.helpers.inflateBinding
import app.ui.helpers.setBackNavigation
import app.ui.helpers.showSnackbar
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.screen.preferences_impl.databinding.ActivityFontScaleBinding
import javax.inject.Inject
import javax.inject.Provider

internal class FontScaleActivity : BaseActivity() {

    @Inject
    lateinit var viewModelProvider: Provider<FontScaleViewModel>
    private val viewModel by viewModels<FontScaleViewModel> {
        // Builds the view model from the injected provider, ignoring the creation extras
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                @Suppress("UNCHECKED_CAST")
                return viewModelProvider.get() as T
            }
        }
    }

    private lateinit var binding: ActivityFontScaleBinding
    /**
     * Looked up by id on every access rather than cached, so binding must already be set.
     */
    private val progressIndicator: LinearProgressIndicator
        get() = binding.root.findViewById(R.id.progress_indicator)
    private val toolbar: Toolbar
        get() = binding.root.findViewById(R.id.toolbar)


    override fun attachBaseContext(base: Context) {
        applyLocale(base, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = inflateBinding(ActivityFontScaleBinding::inflate) ?: return

        FontManager.applyTypefaces(binding.root)

        toolbar.setBackNavigation(R.string.font_scale_title) { onBackPressed() }

        binding.slider.apply {
            // Slider positions are whole indices from 0 to 5, converted to a scale by fromIndex
            // and back by toIndex.
            valueTo = 5F
            addOnChangeListener { _, _, fromUser ->
                if (fromUser) {
                    viewModel.setFontScale(fromIndex(binding.slider.value.toInt()))
                }
            }
        }

        binding.resetButton.setOnClickListener { viewModel.resetFontScale() }

        viewModel.error.observe(this) { error ->
            val message = getErrorMessage(error)
            showSnackbar(message)
        }
        viewModel.state.observe(this) { state ->
            progressIndicator.isVisible = state.visibleEmptyProgress

            updatePreview(state.fontScale)
        }
        // Any emitted effect finishes the activity with an OK result, and the value itself is
        // ignored.
        viewModel.effects.observe(this) { finishWithOkData() }
    }

    private fun updatePreview(fontScale: FontScale) {
        binding.scaleText.setText(fontScale.toTitleRes())
        binding.slider.value = fontScale.toIndex().toFloat()

        // Copies the real metrics and changes only scaledDensity, so the sp conversion below uses
        // the chosen scale instead of the system one; for example, density 2 and scale 1.3 give 18
        // × 2.6 = 46.8 px.
        val metrics = DisplayMetrics().apply {
            setTo(resources.displayMetrics)
            scaledDensity = density * fontScale.scale
        }
        val textSize = TypedValue.applyDimension(
            /* unit = */ TypedValue.COMPLEX_UNIT_SP,
            /* value = */ 18F,
            /* metrics = */ metrics
        )

        binding.preview.previewContainer.children.forEach { child ->
            if (child is TextView) {
                // Sizes are set in pixels so the system font scale is not applied a second time;
                // only direct TextView children of the container are resized.
                child.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
        }
    }
}
