/*
 * Builds Markwon with image nodes loaded through Coil. The plugin registers an image span factory
 * and an async loader, and it reschedules the text view's drawables around each setText. load
 * enqueues a Coil request and keeps its Disposable per drawable until the result arrives or cancel
 * disposes of it.
 */
package markdown

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.widget.TextView
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.ext.tables.TablePlugin
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.AsyncDrawableScheduler
import io.noties.markwon.image.ImageSpanFactory
import org.commonmark.node.Image

/**
 * Markwon for announcement texts: tables, and images that the given loader fetches by their
 * address (each shows once loaded; a failed one stays empty).
 */
fun createMarkwon(context: Context, imageLoader: ImageLoader): Markwon = Markwon.builder(context)
    .usePlugin(TablePlugin.create(context))
    .usePlugin(ImagePlugin(context, imageLoader))
    .build()

private class ImagePlugin(private val context: Context, private val imageLoader: ImageLoader) : AbstractMarkwonPlugin() {

    // Holds pending requests keyed by drawable; an entry leaves on a result or on cancel, so a
    // later cancel finds nothing to dispose.
    private val requests = HashMap<AsyncDrawable, Disposable>()

    private val loader = object : AsyncDrawableLoader() {
        override fun load(drawable: AsyncDrawable) {
            val request = ImageRequest.Builder(context)
                .data(drawable.destination)
                .target { result: Drawable ->
                    requests.remove(drawable)
                    // A drawable no longer shown takes no result.
                    if (drawable.isAttached) drawable.result = result
                }
                .build()
            requests[drawable] = imageLoader.enqueue(request)
        }

        override fun cancel(drawable: AsyncDrawable) {
            requests.remove(drawable)?.dispose()
        }

        // Returning null means nothing is shown in the image's place while it loads.
        override fun placeholder(drawable: AsyncDrawable): Drawable? = null
    }

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        // Image nodes get spans holding an AsyncDrawable, which the loader below then fills.
        builder.setFactory(Image::class.java, ImageSpanFactory())
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(loader)
    }

    override fun beforeSetText(textView: TextView, markdown: Spanned) {
        // Unscheduling before new text detaches the old drawables, so their late results are
        // dropped by the isAttached check.
        AsyncDrawableScheduler.unschedule(textView)
    }

    override fun afterSetText(textView: TextView) {
        // Scheduling after the text is set attaches the new drawables, so a result that arrives
        // redraws the view.
        AsyncDrawableScheduler.schedule(textView)
    }
}
