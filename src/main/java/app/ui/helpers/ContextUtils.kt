/*
 * Extension helpers on Context and View for copying content into files, building configuration
 * contexts and drawables, formatting messages, and starting outside activities. Error text comes
 * from getErrorMessage, which maps a throwable to a string. showErrorToast and showExceptionToast
 * pass that string to MessagePresenter. Activity launches are wrapped in runCatching, so a failure
 * is returned as a Boolean, an onError call or onFailure instead of being thrown. The functions
 * share no state.
 */
package app.ui.helpers

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.location.Location
import android.net.Uri
import android.text.BidiFormatter
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.component.AppComponent
import app.di11.ComponentLookup
import app.drawables.DrawableLoader
import app.drawable.DrawableTint
import app.driver2.NumberFormatter
import app.exception.ApiException
import app.exception.NetworkException
import app.messages.MessagePresenter
import app.navigation.intents.NavigatorIntent
import app.resources3.StringIds
import com.priravik.remote.dto.Navigator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Returns false if opening, copying or flushing throws. If openInputStream returns null, the safe
 * call skips the copy and the result is still true.
 */
fun Context.copyUriToFile(src: Uri, dest: File): Boolean {
    return runCatching {
        contentResolver.openInputStream(src)?.use { input ->
            FileOutputStream(dest.absolutePath).use { output ->
                copyStream(input, output)
                // The flush runs inside runCatching, so a write error at this point also makes the
                // result false.
                output.flush()
            }
        }
    }.isSuccess
}

/**
 * Copies in 8192-byte chunks until read returns a count of zero or less. At end of stream read
 * returns -1.
 */
private fun copyStream(input: InputStream, output: OutputStream) {
    val buffer = ByteArray(8192)
    while (true) {
        val read = input.read(buffer)
        if (read <= 0) return
        output.write(buffer, 0, read)
    }
}

/**
 * mkdirs comes first so that createTempFile does not fail when the cache directory is missing. The
 * file name is the prefix, a yyyyMMdd_HHmmss timestamp, an underscore, a random part added by
 * createTempFile, then the suffix.
 */
fun Context.createTempCacheFile(prefix: String, suffix: String): File {
    cacheDir.mkdirs()
    val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(Date())
    return File.createTempFile("$prefix${timestamp}_", suffix, cacheDir)
}

/**
 * Works on a copy of the configuration, so the context's own resources are not changed.
 */
fun Context.createNightModeContext(nightMode: Boolean): Context {
    val mode = if (nightMode) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
    val configuration = Configuration(resources.configuration)
    // Clears only the night bits before setting the requested mode, so the other uiMode bits, such
    // as the UI type, stay as they were.
    configuration.uiMode = (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or mode
    return createConfigurationContext(configuration)
}

/**
 * Walks down the ContextWrapper chain through baseContext. Returns null as soon as a context is
 * not a wrapper.
 */
fun Context.findFragmentActivity(): FragmentActivity? {
    var current = this
    while (true) {
        val wrapper = current as? ContextWrapper ?: return null
        if (wrapper is FragmentActivity) return wrapper
        current = wrapper.baseContext
    }
}

/**
 * Goes through the view's context, so a view inflated with a wrapped context still finds its
 * activity.
 */
@JvmName("findFragmentActivityForView")
fun View.findFragmentActivity(): FragmentActivity? = context.findFragmentActivity()

/**
 * The value is divided by 100 first, so a percent of 45 passes 0.45 to formatPercent. The label
 * and the formatted value are joined with a single space.
 */
fun Context.formatWithPercent(@StringRes labelRes: Int, percent: Int): String {
    val formatter = NumberFormatter()
    return "${getString(labelRes)} ${formatter.formatPercent(percent / 100f)}"
}

/**
 * The cases are tried in order and the first match wins. A silent NetworkException gives null
 * before any other check runs. Any other throwable uses its own message unless that message is
 * blank, and then falls back to the unknown-error string.
 */
fun Context.getErrorMessage(e: Throwable): String? {
    val message = when {
        e is NetworkException && e.isSilent -> null
        e is IOException -> getString(StringIds.networkError)
        e is ApiException -> getString(e.messageRes())
        else -> e.message.takeUnless(String?::isNullOrBlank) ?: getString(StringIds.unknownError)
    }
    // Turns a blank result, such as an empty string resource, into null so callers show nothing.
    return message?.takeUnless(String::isBlank)
}

/** The same, for callers that pass the context as the first argument. */
@JvmName("getErrorMessageOf")
fun getErrorMessage(context: Context, e: Throwable): String? = context.getErrorMessage(e)

/**
 * Chooses one of three format strings by which values are non-null, and returns null when both are
 * null. An empty string counts as present. Each value is wrapped for the default locale, so
 * right-to-left text does not reorder the template around it.
 */
fun Context.formatPairMessage(
    first: String?,
    second: String?,
    @StringRes firstOnlyRes: Int,
    @StringRes secondOnlyRes: Int,
    @StringRes bothRes: Int,
): String? {
    val formatter = BidiFormatter.getInstance(Locale.getDefault())
    return if (first != null && second != null) {
        getString(bothRes, formatter.unicodeWrap(first), formatter.unicodeWrap(second))
    } else if (first != null) {
        getString(firstOnlyRes, formatter.unicodeWrap(first))
    } else {
        second?.let { getString(secondOnlyRes, formatter.unicodeWrap(it)) }
    }
}

/**
 * The first element of the list is drawn at the bottom, so the tinted rectangle sits under the
 * item background. If tint returns null, only the item background layer is used.
 */
fun Context.createLayerDrawable(@ColorInt backgroundColor: Int? = null): Drawable {
    val drawables = ArrayList<Drawable>()
    backgroundColor?.let { color ->
        val background = DrawableTint.tint(ShapeDrawable(RectShape()), ColorStateList.valueOf(color))
        background?.let(drawables::add)
    }
    drawables.add(DrawableLoader.load(this, androidx.appcompat.R.drawable.abc_item_background_holo_light))
    return LayerDrawable(drawables.toTypedArray())
}

/**
 * Only UI_MODE_NIGHT_YES counts as dark. The NO and UNDEFINED values both give false.
 */
fun Context.isDarkTheme(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * FLAG_ACTIVITY_NEW_TASK allows this to start from a non-activity context. Any failure, such as no
 * app handling the URI, goes to onError. Without a callback the failure is ignored.
 */
fun Context.openUrl(pageUrl: String, onError: ((Throwable) -> Unit)? = null) {
    val error = runCatching {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.exceptionOrNull()
    if (error != null) onError?.invoke(error)
}

/**
 * Opens the dialer with the number filled in. It does not place a call. The number goes into the
 * tel: URI as it is given.
 */
fun Context.dialPhone(phone: String): Boolean {
    return runCatching {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }.isSuccess
}

fun Context.openUrlInBrowser(url: String, onError: ((Throwable) -> Unit)? = null) {
    val error = runCatching {
        // The component lookup and cast run inside runCatching, so a failure there is also
        // reported to onError.
        val normalizedUrl = if ((ComponentLookup.get(this) as AppComponent).networkSettings().isHttpAllowed()) {
            url
        } else {
            // replace changes every occurrence of "http:" in the string, not only the scheme.
            url.replace("http:", "https:")
        }
        val uri = Uri.parse(normalizedUrl).let { parsed ->
            if ("theme" in parsed.queryParameterNames) {
                parsed
            } else {
                parsed.buildUpon()
                    .appendQueryParameter("theme", if (isDarkTheme()) "dark" else "light")
                    .build()
            }
        }
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        startActivity(
            Intent.createChooser(intent, getString(StringIds.openWith))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }.exceptionOrNull()
    if (error != null) onError?.invoke(error)
}

/** [openUrlInBrowser] in the form that takes the context first. */
@JvmName("openUrlInBrowserOf")
fun openUrlInBrowser(context: Context, url: String, onError: ((Throwable) -> Unit)? = null) =
    context.openUrlInBrowser(url, onError)

/** The browser opening of [openUrlInBrowser] under the name that web and deep-link code call. */
fun Context.openExternalUrl(url: String, onError: ((Throwable) -> Unit)? = null) = openUrlInBrowser(url, onError)

fun Context.launchNavigator(
    navigator: Navigator,
    location: Location,
    onSuccess: () -> Unit,
    onFailure: () -> Unit,
) {
    // Builds the navigator app's intent from the location's latitude and longitude.
    val launched = runCatching {
        startActivity(
            NavigatorIntent.forNavigator(navigator, location.latitude, location.longitude)
                .createIntent(this)
        )
    }.isSuccess
    // Exactly one callback runs. Because the callbacks run outside runCatching, an exception
    // thrown inside them propagates to the caller.
    if (launched) onSuccess() else onFailure()
}

/**
 * Returns null when getErrorMessage produced no text, and nothing is shown.
 */
fun Context.showExceptionToast(e: Exception): Unit? = showErrorToast(e)

fun Context.showErrorToast(e: Throwable): Unit? =
    getErrorMessage(e)?.let { MessagePresenter.show(this, it, false) }

/**
 * On success shows the returned string. On failure only a non-silent NetworkException with a
 * non-empty message gives text; every other failure passes null to MessagePresenter.
 */
suspend fun Context.showResultToast(action: suspend () -> String) {
    val result = runCatching { action() }
    val message = result.fold(
        onSuccess = { it },
        onFailure = { error -> if (error is NetworkException && !error.isSilent) error.message?.takeIf { it.isNotEmpty() } else null }
    )
    MessagePresenter.show(this, message, true)
}
