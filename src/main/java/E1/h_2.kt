package E1

import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult

/** Minified name of Coil's SuccessResult. */
typealias f_2 = SuccessResult

/** Minified name of Coil's ErrorResult. */
typealias q_2 = ErrorResult

/** Minified name of Coil's ImageRequest: holds the real request that u1's loader runs. */
class h_2 private constructor(val request: ImageRequest) {

    /** Minified name of ImageRequest.Builder: b sets the data, q the target view, h the listener, a builds. */
    class a_2(context: Context) {
        private val builder = ImageRequest.Builder(context)
        private var listener: b_2? = null

        fun b(data: Any?) = apply { builder.data(data) }

        fun q(imageView: ImageView) = apply { builder.target(imageView) }

        fun i(@DrawableRes drawableResId: Int) = apply { builder.placeholder(drawableResId) }

        fun f(@DrawableRes drawableResId: Int) = apply { builder.error(drawableResId) }

        fun d(@DrawableRes drawableResId: Int) = apply { builder.fallback(drawableResId) }

        fun h(listener: b_2) = apply { this.listener = listener }

        fun a(): h_2 {
            lateinit var built: h_2
            listener?.let { listener ->
                builder.listener(object : ImageRequest.Listener {
                    override fun onStart(request: ImageRequest) = listener.b(built)
                    override fun onCancel(request: ImageRequest) = listener.d(built)
                    override fun onError(request: ImageRequest, result: ErrorResult) = listener.c(built, result)
                    override fun onSuccess(request: ImageRequest, result: SuccessResult) = listener.a(built, result)
                })
            }
            built = h_2(builder.build())
            return built
        }
    }

    /** Minified name of ImageRequest.Listener: a on success, b on start, c on error, d on cancel. */
    interface b_2 {
        fun a(request: h_2, result: f_2)
        fun b(request: h_2)
        fun c(request: h_2, error: q_2)
        fun d(request: h_2)
    }
}
