package app.network.response

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class AnnotationConverterFactory(
    private val context: Context,
    private val responseHandler: StatusResponseHandler,
    private val gson: Gson
) : El.h_2.a_2() {

    /**
     * Joins the values of the recognised annotation types with no separator; any other annotation
     * adds an empty string.
     */
    private fun extractParamName(annotations: Array<out Annotation>): String {
        return annotations
            .joinToString("", transform = {
                when (it) {
                    is Fl.o_2 -> it.value
                    is Fl.f_2 -> it.value
                    is Fl.b_2 -> it.value
                    is Fl.p_2 -> it.value
                    is Fl.n_2 -> it.value
                    is Fl.g_2 -> it.value
                    else -> ""
                }
            })
    }

    override fun c(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: El.y_2
    ): El.h_2<*, *>? {
        // Always null, so this factory never supplies a converter for this case.
        return null
    }

    /**
     * The first endpoint found anywhere in the joined name, ignoring case, wins, so the order of
     * getEndpoints matters. No match returns null.
     */
    override fun d(type: Type, annotations: Array<out Annotation>, retrofit: El.y_2): El.h_2<*, *>? {
        val paramName = extractParamName(annotations)
        return ResponseConverter.getEndpoints().firstOrNull {
            paramName.contains(it, ignoreCase = true)
        }?.let {
            ResponseConverter.createResponseConverter(
                gson,
                gson.getAdapter(TypeToken.get(type)),
                responseHandler,
                context,
                annotations
            )
        }
    }
}
