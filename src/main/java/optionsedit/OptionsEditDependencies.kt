package optionsedit

import app.analytics.PlusAddTracker
import com.quararo.order_options_edit.options.OptionsEditViewModel
import core.AppComponent

/** What the order options editor asks of the app component beyond BaseActivity's members. */
internal interface OptionsEditDependencies : AppComponent {
    fun plusAddTracker(): PlusAddTracker

    /** A new view model on every call. */
    fun optionsEditViewModel(): OptionsEditViewModel
}
