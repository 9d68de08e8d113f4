/*
 * Computes percent done from the file's current length, and moves an existing file to another
 * task's path, returning null on any thrown error.
 */
package app.files

import kotlin.math.roundToInt

fun FileTask.progressPercent(size: Long): Int {
    // For example, 512 of 2048 bytes gives 25.
    return (file.length().toFloat() / size * 100f).roundToInt()
}

fun FileTask.moveTo(newFileEntry: FileTask): Unit? = kotlin.runCatching<Unit> {
    val old = file.takeIf { it.exists() }
    old?.let { from ->
        val new = newFileEntry.file
        if (!from.renameTo(new)) {
            storage?.renameTo(new.name)
        }
    }
}.getOrNull()
