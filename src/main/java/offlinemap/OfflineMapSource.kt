package offlinemap

data class OfflineMapSource(val name: String, val md5: String, val fileName: String) {
    /**
     * Rebuilds the name that create() splits: md5 "ab" and fileName "x.map" give "ab.x.map".
     */
    val md5FileName: String
        get() = "$md5.$fileName"

    companion object Factory {
        /**
         * With no dot, md5 and fileName both get the whole name.
         */
        fun create(name: String, fullFileName: String): OfflineMapSource {
            // The full file name has the form "<md5>.<fileName>"; split at the first dot only.
            val (md5, fileName) = fullFileName.split(".", limit = 2).let { it.first() to it.last() }

            return OfflineMapSource(name, md5, fileName)
        }
    }
}
