package A0

import androidx.documentfile.provider.DocumentFile

/** Minified name of AndroidX's DocumentFile as the file cache holds it: c() deletes the document. */
class a_2(val document: DocumentFile) {
    fun c(): Boolean = document.delete()
}
