/*
 * Pairs a photo requirement code with a file load status that is parsed from a status string.
 */
package calsavo.entity

import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode

data class CalsavoFileLoadStateEntity(
    val code: PhotoRequirementCode,
    val status: FileLoadState,
) {
    sealed interface FileLoadState {
        object FailedFileLoadState : FileLoadState
        object LoadedFileLoadState : FileLoadState
        object LoadingFileLoadState : FileLoadState

        companion object {
            /**
             * Maps "Ok" to loaded and "InProgress" to loading; any other string, such as "ok" with
             * different casing, becomes failed.
             */
            fun parse(status: String): FileLoadState {
                return when (status) {
                    "Ok" -> LoadedFileLoadState
                    "InProgress" -> LoadingFileLoadState
                    else -> FailedFileLoadState
                }
            }
        }
    }
}
