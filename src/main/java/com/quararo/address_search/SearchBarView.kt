/*
 * Builds a card-shaped address search bar: an input field with a city label, clear and back
 * buttons, a loading indicator and a timed hint tooltip. Edits pass through SearchTextWatcher,
 * which calls back into the view via the SearchBarCallback methods. onTypingFinished hands the
 * query to onRequest, and onSearchFieldFocused logs one analytics event per view. The city label's
 * tag stores the chosen WaypointResponse. SavedState carries query, city, visibility and the
 * analytics flag across state saves.
 */
package com.quararo.address_search

import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.Editable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.KeyEvent.ACTION_DOWN
import android.view.KeyEvent.ACTION_UP
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.customview.view.AbsSavedState
import com.google.android.material.card.MaterialCardView
import com.priravik.remote.dto.WaypointResponse
import com.priravik.view.edittext.HandleBackEditText
import core.AppComponent
import device.KeyboardUtils
import di.component
import app.netinfo.SimpleTextWatcher
import app.search.SearchBarBinding
import tooltip.TooltipFactory
import weakref.WeakRefs
import app.ui.widgets.dpToPx
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.properties.Delegates

class SearchBarView(context: Context, attrs: AttributeSet?) : MaterialCardView(context, attrs), SearchBarCallback {
    /**
     * The component is looked up only when analytics is first used, at the first logged search
     * event.
     */
    private val analyticsLazy = lazy { (context.component() as AppComponent).analytics() }
    private val analytics by analyticsLazy

    /**
     * Inflated with attachToParent true, so the child views are in this card before init reads
     * them.
     */
    private val binding: SearchBarBinding = SearchBarBinding.inflate(LayoutInflater.from(context), this, true)

    var onBackPressed: (() -> Unit)? = null
    /**
     * The input's back handler clears focus only when this returns true; null or false leaves
     * focus as it is.
     */
    var onFocusClearOfBack: (() -> Boolean)? = null
    var onFocusChange: ((Boolean) -> Unit)? = null
    var onRequest: ((String) -> Unit)? = null

    /**
     * Limits the search event to one log per view; SavedState carries it across restores.
     */
    private var searchMarkSent = false
    private var editorFocused = false
    private var progressBarVisible = false
    var homeCityId = ""
        get() = field
        set(value) {
            field = value
            // Re-checks the visible city against the new home id. Example: the label holds placeId
            // 42 and homeCityId becomes "42", so setCityData clears the label. With no visible
            // label, getCityData is null and nothing changes.
            setCityData(getCityData())
        }
    /**
     * 3000 ms before the hint tooltip is dismissed automatically.
     */
    private val autoHideDelayMs = TimeUnit.SECONDS.toMillis(3)
    private var popupWindow: PopupWindow? = null
    private var showAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_show)
    private var hideAnimation: Animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide)

    private val city_name: TextView get() = binding.hintText
    private val find_address: HandleBackEditText get() = binding.searchInput
    private val clear_text_button: ImageView get() = binding.clearButton
    private val loading_data_progress: View get() = binding.loadingIndicator
    private val back_action: ImageView get() = binding.leadingIcon

    /**
     * Holds the callback and the field only through weak references; each use checks them for
     * null.
     */
    private class SearchTextWatcher(private val callback: WeakReference<SearchBarCallback>,
                                    private val editText: WeakReference<AppCompatEditText>,) : SimpleTextWatcher() {
        /**
         * hideRunnable is the only task posted here, so removeCallbacksAndMessages(null) cancels
         * the pending end-of-typing timer.
         */
        private val handler = Handler(Looper.getMainLooper())
        private val hideRunnable = Runnable {
            isTextChanging = false
        }

        /**
         * Acts only on real transitions: false to true calls onTypingStarted and true to false
         * calls onTypingFinished. Repeating the same value does nothing, and a cleared callback is
         * skipped.
         */
        private var isTextChanging: Boolean by Delegates.observable(false) { _, old, new ->
            if (old != new) {
                val callback = callback.get()
                if (callback != null) {
                    if (new) {
                        callback.onTypingStarted()
                    } else {
                        callback.onTypingFinished()
                    }
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {
            val callback = callback.get()
            val key = editText.get()

            // Setting the flag and then cancelling the timer means each edit restarts the
            // one-second window. Example: edits at 0, 0.4 and 0.9 s give one onTypingStarted and
            // one onTypingFinished at about 1.9 s.
            isTextChanging = true
            handler.removeCallbacksAndMessages(null)

            if (callback == null) {
                return
            }

            // While the field has focus, typing counts as finished after a second of inactivity
            if (key != null && key.hasFocus()) {
                callback.onSearchFieldFocused()
                handler.postDelayed(hideRunnable, TimeUnit.SECONDS.toMillis(1))
                return
            }

            // Unfocused changes, such as setQueryString from code, post no timer. isTextChanging
            // then stays true until a later focused edit's timer runs. Non-empty text still
            // refreshes the clear button.
            if (s != null && s.isNotEmpty()) {
                callback.onSearchFieldFocused()
            }

            KeyboardUtils.hideKeyboard(key)
        }
    }

    private fun setupFindAddress() {
        // The host's onFocusChange runs before editorFocused updates. Gaining focus shows the
        // keyboard and at once sends the current text through onTypingFinished. Losing focus hides
        // the keyboard and any tooltip.
        find_address.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            onFocusChange?.invoke(hasFocus)

            editorFocused = hasFocus
            if (hasFocus) {
                KeyboardUtils.showKeyboard(find_address)
                onTypingFinished()
            } else {
                KeyboardUtils.hideKeyboard(find_address)
                dismissPopup()
            }
        }

        find_address.addTextChangedListener(SearchTextWatcher(WeakRefs.weakRef(this), WeakRefs.weakRef(find_address)))

        find_address.setOnKeyListener { _, keyCode, event -> onEditorKey(keyCode, event) }
        find_address.onBackPressed = {
            if (onFocusClearOfBack?.invoke() == true) {
                find_address.clearFocus()
            }
        }
    }

    /**
     * Enter is consumed on both key-down and key-up, and the keyboard is hidden on release.
     * Backspace on an already empty field clears the city label. Other keys return false and keep
     * their default handling.
     */
    private fun onEditorKey(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == ACTION_DOWN) {
            when (keyCode) {
                KeyEvent.KEYCODE_DEL -> if (find_address.text.isNullOrEmpty()) {
                    clearCityName()
                }
                KeyEvent.KEYCODE_ENTER -> return true
                else -> {}
            }
        }

        if (event.action == ACTION_UP) {
            when (keyCode) {
                KeyEvent.KEYCODE_ENTER -> {
                    KeyboardUtils.hideKeyboard(find_address)
                    return true
                }
                else -> {}
            }
        }

        return false
    }

    /**
     * After this, getCityData returns null and getCityId returns an empty string.
     */
    private fun clearCityName() {
        city_name.visibility = View.GONE
        city_name.tag = null
    }

    private fun updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // text appears.
        clear_text_button.visibility = if (find_address.text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }

    private fun setupBackButton() {
        back_action.setOnClickListener { onBackClick() }
    }

    private fun onBackClick() {
        onBackPressed?.invoke()
    }

    private fun setupClearButton() {
        clear_text_button.setOnClickListener { onClearClick() }
    }

    private fun onClearClick() {
        find_address.text?.clear()
    }

    private fun dismissPopupTask() {
        dismissPopup()
    }

    /**
     * Runs after all the property initializers declared above, so binding and the animations
     * already exist.
     */
    init {
        setupFindAddress()
        setupClearButton()
        setupBackButton()
        ViewCompat.setElevation(this, context.dpToPx(3).toFloat())
    }

    fun isEditorFocused() = editorFocused

    fun isProgressBarVisible() = progressBarVisible

    /**
     * Only records the flag and does not move focus; the focus listener overwrites it on the next
     * focus change.
     */
    fun setEditorFocused(focused: Boolean) {
        editorFocused = focused
    }

    fun setProgressBarVisible(visible: Boolean) {
        progressBarVisible = visible

        loading_data_progress.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun show() {
        if (visibility == View.VISIBLE) {
            return
        }

        startAnimation(showAnimation)
        visibility = View.VISIBLE
    }

    fun hide() {
        if (visibility == View.VISIBLE) {
            // Focus is cleared first, so the emptied query takes the watcher's unfocused path and
            // hides the keyboard instead of starting the one-second timer.
            find_address.clearFocus()
            setQueryString("")
            startAnimation(hideAnimation)
            visibility = View.GONE
        }
    }

    fun dismissPopup() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    fun showHintPopup() {
        // Only one tooltip is tracked, so an earlier one is dismissed before the new one is
        // stored.
        dismissPopup()

        val hint = context.getString(R.string.search_popup_hint)
        popupWindow = TooltipFactory.showTooltip(find_address, hint)
        postDelayed({ dismissPopupTask() }, autoHideDelayMs)
    }

    fun getCityData(): WaypointResponse? {
        // The tag counts only while the label is visible; a hidden label yields null even if a tag
        // remains.
        return if (city_name.visibility == View.VISIBLE) {
            city_name.tag as? WaypointResponse
        } else {
            null
        }
    }

    /**
     * Null input leaves the label untouched. A null or zero placeId, or one equal to homeCityId
     * parsed as a number, clears the label. Any other placeId shows the place, stores it in the
     * tag and empties the query. If the field is focused, it also reopens the keyboard and reports
     * focus again. Example: with homeCityId "15", placeId 27 shows the label and placeId 15 clears
     * it. A non-numeric homeCityId never matches.
     */
    fun setCityData(cityData: WaypointResponse?) {
        if (cityData == null) {
            return
        }

        val prevCityId = cityData.placeId
        val homeCityIdValue = homeCityId.toLongOrNull()

        if (prevCityId == null || prevCityId == 0L) {
            clearCityName()
            return
        }

        // The home city is not shown as a separate city label
        if (prevCityId == homeCityIdValue) {
            clearCityName()
            return
        }

        city_name.text = cityData.placeName
        city_name.tag = cityData
        city_name.visibility = View.VISIBLE
        setQueryString("")
        if (find_address.hasFocus()) {
            KeyboardUtils.showKeyboard(find_address)
            onFocusChange?.invoke(true)
        }
    }

    override fun requestFocus(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return find_address.requestFocus(direction, previouslyFocusedRect)
    }

    override fun onTypingFinished() {
        // Sends the whole current text, which may be empty, to the host.
        onRequest?.invoke(find_address.text.toString())
    }

    override fun onSearchFieldFocused() {
        updateClearButton()
        dismissPopup()

        if (!searchMarkSent) {
            searchMarkSent = true
            analytics.logEvent("cSearchMark")
        }
    }

    override fun onTypingStarted() {
        updateClearButton()
    }

    /**
     * Empty when the label is hidden or its tag has no placeId; otherwise the placeId in decimal.
     */
    fun getCityId(): String {
        val cityId = if (city_name.visibility == View.VISIBLE) {
            (city_name.tag as? WaypointResponse)?.placeId?.toString()
        } else {
            null
        }

        return cityId.orEmpty()
    }

    fun getQueryString(): String {
        return find_address.text?.toString() ?: ""
    }

    fun setQueryString(value: String) {
        // setText goes through SearchTextWatcher, so this can trigger typing callbacks or hide the
        // keyboard.
        find_address.setText(value)

        if (find_address.hasFocus()) {
            find_address.setSelection(find_address.text?.length ?: 0)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        // With no parent state, nothing is saved, so this view's own fields are lost as well.
        val superParcelable = super.onSaveInstanceState() ?: return null

        val result = SavedState(superParcelable)
        result.cityData = getCityData()
        result.visible = visibility == View.VISIBLE
        result.searchMarkSent = searchMarkSent
        result.queryString = getQueryString()

        return result
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        // City is restored before the query because setCityData empties the query when it shows a
        // label.
        setCityData(state.cityData)
        // A saved hidden state does not hide the view here; only the visible case is applied.
        if (state.visible) {
            visibility = View.VISIBLE
        }

        searchMarkSent = state.searchMarkSent

        state.queryString?.let {
            setQueryString(it)
        }
    }

    /**
     * Parcel layout after the parent state: visible, searchMarkSent and a city-present flag as
     * ints, then the query string, then the WaypointResponse only when present. The reader and the
     * writer must keep this exact order.
     */
    private class SavedState : AbsSavedState {
        var cityData: WaypointResponse? = null
        var visible = false
        var searchMarkSent = false
        var queryString: String? = null

        constructor(superState: Parcelable) : super(superState)
        private constructor(i: Parcel) : super(i) {
            visible = i.readInt() == 1
            searchMarkSent = i.readInt() == 1

            // Read in the order written by writeToParcel
            val hasCityData = i.readInt() == 1
            queryString = i.readString()
            if (hasCityData) {
                cityData = i.readParcelable(WaypointResponse::class.java.classLoader)
            }
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)

            out.writeInt(if (visible) 1 else 0)
            out.writeInt(if (searchMarkSent) 1 else 0)
            out.writeInt(if (cityData != null) 1 else 0)

            out.writeString(queryString)

            cityData?.let { out.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(i: Parcel): SavedState {
                    return SavedState(i)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
