/*
 * Holds one recorded call: a method name and its named parameter values, any of which may be null.
 */
package app.factory2

data class MethodInvoke(
    val name: String,
    val params: Map<String, Any?>,
)
