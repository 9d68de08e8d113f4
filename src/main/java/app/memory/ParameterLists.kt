/*
 * Finds a parameter by key ignoring case; the first of duplicate keys wins.
 */
@file:JvmName("ParameterLists")

package app.memory

fun List<SystemParameter>.findByKey(key: String): SystemParameter? {
    for (parameter in this) {
        if (parameter.key.equals(key, ignoreCase = true)) {
            return parameter
        }
    }
    return null
}
