/*
 * Loads images into an ImageView through Coil's shared image loader, with one drawable resource
 * used as the placeholder, error and fallback image. loadImages walks a list of URLs and retries
 * with the next one whenever a request fails. loadImage loads a single source and returns the
 * request's Disposable for cancelling.
 */
package app.ui.helpers

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.SuccessResult
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.Disposable as RequestDisposable
import coil.transform.CircleCropTransformation
import coil.Coil

/**
 * Setting the same resource for all three states means the view shows it while loading, after a
 * failure and when the data is null.
 */
fun ImageRequest.Builder.applyPlaceholderRes(placeholderResId: Int) {
    placeholder(placeholderResId)
    error(placeholderResId)
    fallback(placeholderResId)
}

private fun ImageRequest.Builder.applyPlaceholderDrawable(placeholder: Drawable) {
    placeholder(placeholder)
    error(placeholder)
    fallback(placeholder)
}

fun ImageView.loadImages(
    urls: Array<String>,
    @DrawableRes placeholder: Int,
    applyItemTransformations: Boolean = false,
    onSuccess: () -> Unit = {},
    onError: () -> Unit = {},
) {
    // This ends the fallback chain: the placeholder shows and onError fires only when no URLs are
    // left or none were given.
    if (urls.isEmpty()) {
        setImageResource(placeholder)
        onError()
        return
    }

    val imageLoader = Coil.imageLoader(context)
    val request = ImageRequest.Builder(context).data(urls.first()).target(this)
        .apply {
            applyPlaceholderRes(placeholder)

            if (applyItemTransformations) {
                // Circle cropping applies to every URL in the chain, because the flag is passed on
                // to each retry.
                transformations(CircleCropTransformation())
            }

            listener(object : ImageRequest.Listener {
                override fun onSuccess(
                    request: ImageRequest,
                    result: SuccessResult,
                ) {
                    onSuccess()
                }

                // Retries with the remaining URLs: for [a, b], a failure on a reloads [b], and a
                // failure on b reloads [], which sets the placeholder and calls onError once.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    loadImages(
                        urls = urls.drop(1).toTypedArray(),
                        placeholder = placeholder,
                        applyItemTransformations = applyItemTransformations,
                        onSuccess = onSuccess,
                        onError = onError,
                    )
                }
            })
        }
        .build()

    imageLoader.enqueue(request)
}

fun ImageView.loadImage(
    src: String?,
    @DrawableRes placeholder: Int,
): RequestDisposable {
    val imageLoader = Coil.imageLoader(context)
    return imageLoader.enqueue(
        ImageRequest.Builder(context).data(src).target(this)
            .apply {
                applyPlaceholderRes(placeholder)
            }
            .build(),
    )
}
