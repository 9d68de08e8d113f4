/*
 * Image source backed by a file, which can also be built from a path string.
 */
package app.content

import java.io.File

class FileImageSource(val file: File) : FileSource {
  constructor(path: String) : this(File(path))
}
