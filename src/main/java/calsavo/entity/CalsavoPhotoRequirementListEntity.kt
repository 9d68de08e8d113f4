/*
 * Wraps a list of photo requirements so they can be looked up by code.
 */
package calsavo.entity

import calsavo.entity.PhotoRequirementsEntity.PhotoRequirementCode

data class CalsavoPhotoRequirementListEntity(
    val items: List<PhotoRequirementsEntity>,
) {
    fun findByCode(
        code: PhotoRequirementCode
    ): PhotoRequirementsEntity? {
        // Returns the first match, or null when no item has that code.
        return items.find { it.code == code }
    }

}
