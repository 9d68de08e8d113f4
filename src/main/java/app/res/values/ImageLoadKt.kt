package app.res.values

import android.widget.ImageView
import app.model.Link

fun E1.h_2.a_2.applySize(size: Int) {
    i(size)
    f(size)
    d(size)
}

/** The same three drawables on Coil's own request builder (the receiver of coil.load's block). */
fun coil.request.ImageRequest.Builder.applySize(size: Int) {
    placeholder(size)
    error(size)
    fallback(size)
}

/**
 * builder sees the request after b and q, before a() goes to imageLoader.
 */
fun ImageView.loadInto(link: Link?, imageLoader: u1.h_2 = u1.a_2.a(context), builder: E1.h_2.a_2.() -> Unit = {}) {
    val request = E1.h_2.a_2(context)
        .b(link?.value)
        .q(this)

    builder(request)
    imageLoader.c(request.a())
}
