/*
 * Wraps a list of file load states so the failed entries can be selected.
 */
package calsavo.entity

@JvmInline
value class FileLoadStateUtils(val items: List<CalsavoFileLoadStateEntity>) {

    fun filterFailed(): List<CalsavoFileLoadStateEntity> {
        return items.filter { it.status == CalsavoFileLoadStateEntity.FileLoadState.FailedFileLoadState }
    }
}
