/*
 * Turns PDF pages and bitmaps into size-limited PreviewFrame objects and shows them as circular
 * thumbnails in an ImageView, with small helpers for photo sources, compression constraints and
 * file-type checks. A PDF goes through renderFirstPage, which renders page 0 to a bitmap and hands
 * it to createPreview, where scaleToFit caps it at 1024 by 1024 by default. setPreview then crops
 * that bitmap to a square, shrinks it to the view's shorter side and wraps it in a circular
 * drawable. The view's tag is shared state: the first call sizes the view and waits for layout,
 * and later calls draw at once.
 */
package com.quararo.photo_review

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.media.ThumbnailUtils
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.entrypoint.ImageDownscaler
import app.ui.widgets.dpToPx
import com.priravik.remote.dto.PhotoResponse
import id.zelory.compressor.constraint.Compression as DecorationHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import preview.PreviewFrame
import preview.applyPreviewMatrix
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Runs on the IO dispatcher and returns null when the file cannot be opened or parsed, has no
 * pages, or rendering fails; only coroutine cancellation escapes.
 */
suspend fun File.renderFirstPage(): PreviewFrame? = withContext(Dispatchers.IO) {
    try {
        val descriptor = ParcelFileDescriptor.open(
            this@renderFirstPage,
            ParcelFileDescriptor.MODE_READ_ONLY
        )
        (try {
            PdfRenderer(descriptor)
        } catch (e: Throwable) {
            // If the renderer constructor throws, it never took the descriptor, so the descriptor
            // is closed here before rethrowing; otherwise closing the renderer through use
            // releases it.
            descriptor.close()
            throw e
        }).use { renderer ->
            if (renderer.pageCount == 0) null
            else renderer.openPage(0).use { page ->
                page.renderToPreview()
            }
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the caller's coroutine is not turned into a null result by
        // the catch-all below.
        throw e
    } catch (e: Throwable) {
        null
    }
}

private fun PdfRenderer.Page.renderToPreview(): PreviewFrame {
    // The bitmap takes the page's own width and height, so a large page yields a large bitmap
    // until createPreview scales it down.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    return bitmap.createPreview(0)
}

fun ImageView.setPreview(preview: PreviewFrame) {
    fun ImageView.loadPreview() {
        applyPreviewMatrix(preview, rotationOnly = true)
        // Cropping first keeps the circular drawable from being stretched; the thumbnail edge is
        // the view's shorter side.
        val bitmap = preview.bitmap.cropToSquare().extractThumbnail(minViewSide())
        setImageDrawable(
            RoundedBitmapDrawableFactory.create(resources, bitmap).apply {
                isCircular = true
            }
        )
    }

    // A Boolean tag marks that the view has already been sized for a preview
    if (tag !is Boolean || true != tag) {
        // On the first call the image is loaded from a one-shot layout listener, so that
        // minViewSide reflects the size set just below.
        tag = true
        fun ImageView.loadOnLayout() {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View?, left: Int, top: Int, right: Int,
                    bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    removeOnLayoutChangeListener(this)
                    loadPreview()
                }
            })
        }
        loadOnLayout()
        // Requires the parent to be a ConstraintLayout, otherwise the cast throws. If the view has
        // not been laid out its side is 0, so min(0 - 32 dp, ...) is negative and the height falls
        // back to 192 dp; the width is set equal, giving a square.
        this.layoutParams = (this.layoutParams as ConstraintLayout.LayoutParams).also { params ->
            params.height = max(context.dpToPx(192), min(minViewSide() - context.dpToPx(32), preview.bitmap.minSide()))
            params.width = params.height
            params.topMargin = context.dpToPx(16)
        }
    } else {
        loadPreview()
    }
}

private fun Bitmap.minSide() = min(width, height)

private fun android.view.View.minViewSide() = min(width, height)

/**
 * Scales by the ratio of the longer side to its limit, then clamps both results; for example
 * 2000x1000 with limits 1024x1024 gives ratio 0.512 and 1024x512, while sizes already within both
 * limits come back unchanged.
 */
private fun scaleToFit(width: Int, height: Int, maxWidth: Int, maxHeight: Int): Pair<Int, Int> {
    if (width <= maxWidth && height <= maxHeight) {
        return width to height
    }
    val ratio = if (width >= height) {
        if (width > maxWidth) maxWidth.toFloat() / width else 1f
    } else {
        if (height > maxHeight) maxHeight.toFloat() / height else 1f
    }
    return ((width * ratio).roundToInt().coerceAtMost(maxWidth)) to ((height * ratio).roundToInt().coerceAtMost(maxHeight))
}

/**
 * Sources are listed in the fixed order camera, gallery, PDF, each only if the response allows it;
 * the list is empty when none is allowed.
 */
fun PhotoResponse.availableSources(): List<PhotoSource> {
    return buildList {
        if (canUploadFromCamera()) add(PhotoSource.CameraSource)
        if (canUploadFromGallery()) add(PhotoSource.GallerySource)
        if (canUploadPdf()) add(PhotoSource.PdfSource)
    }
}

/**
 * Any failure from ThumbnailUtils leaves the original bitmap in place instead of throwing.
 */
private fun Bitmap.extractThumbnail(size: Int) = runCatching {
    ThumbnailUtils.extractThumbnail(this, size, size)
}.getOrDefault(this)

/**
 * Takes the centered square of the shorter side; for example 400x300 gives a 300x300 crop starting
 * at x 50, y 0.
 */
private fun Bitmap.cropToSquare(): Bitmap {
    val dimension = min(width, height)
    val offset = abs(width - height) / 2
    return Bitmap.createBitmap(
        this,
        if (width > height) offset else 0,
        if (width > height) 0 else offset,
        dimension,
        dimension
    )
}

/**
 * Adds an ImageDownscaler constraint with the given limits to this compression setup.
 */
fun DecorationHost.addFixedSize(maxWidth: Int, maxHeight: Int) {
    constraint(ImageDownscaler(maxWidth, maxHeight))
}

/**
 * The rotation is stored as given, not applied to the pixels; scaling uses filtering.
 */
fun Bitmap.createPreview(rotation: Int, maxWidth: Int = 1024, maxHeight: Int = 1024): PreviewFrame {
    val (scaledWidth, scaledHeight) = scaleToFit(width, height, maxWidth, maxHeight)
    return PreviewFrame(
        bitmap = Bitmap.createScaledBitmap(this@createPreview, scaledWidth, scaledHeight, true),
        rotation = rotation
    )
}

/** A file the photo preview shows as an image (by its extension). */
fun isImageFile(file: File): Boolean = file.extension.lowercase() in setOf("jpg", "jpeg", "png", "webp", "heic")

/** A file the photo preview shows as a PDF document (by its extension). */
fun isPdfFile(file: File): Boolean = file.extension.equals("pdf", ignoreCase = true)
