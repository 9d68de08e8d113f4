package app.res.values

import android.widget.ImageView
import app.model.Link

/** One drawable for the placeholder, error and fallback on Coil's request builder (the receiver of coil.load's block and of loadInto's). */
fun coil.request.ImageRequest.Builder.applySize(size: Int) {
    placeholder(size)
    error(size)
    fallback(size)
}

/**
 * builder sees the request after data and target, before build() goes to imageLoader.
 */
fun ImageView.loadInto(link: Link?, imageLoader: coil.ImageLoader = coil.Coil.imageLoader(context), builder: coil.request.ImageRequest.Builder.() -> Unit = {}) {
    val request = coil.request.ImageRequest.Builder(context)
        .data(link?.value)
        .target(this)

    builder(request)
    imageLoader.enqueue(request.build())
}
