/*
 * Describes a directory as a File plus whether it is external.
 */
package offlinemap

import java.io.File

data class MapDirectory(
    val path: File, val isExternal: Boolean
)
