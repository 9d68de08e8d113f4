/*
 * Subclasses TypeToken with Any, giving a Type for decoding into Object.
 */
package app.json

import com.google.gson.reflect.TypeToken

class ObjectTypeToken: TypeToken<Any>() {
}
