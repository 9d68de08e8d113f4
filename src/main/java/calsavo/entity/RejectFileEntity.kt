/*
 * Records whether the file for a photo code was rejected, with its preview and source URLs.
 */
package calsavo.entity

import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode

data class RejectFileEntity(
    val code: PhotoRequirementCode,
    val isRejected: Boolean,
    val previewUrl: String,
    val sourceUrl: String,
)
