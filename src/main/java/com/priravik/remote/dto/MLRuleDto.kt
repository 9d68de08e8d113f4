/*
 * Receives an ML rule response through Gson and turns it into an MLRuleEntity with toEntity.
 * toEntity calls LabelDto.toEntity for each label and FirebaseModelRuleDto.toEntity for each
 * preprocessing entry. Every field may be absent in the response, and toEntity replaces each
 * missing value with an empty string, false, 0 or an empty list. equals and hashCode cover all
 * eight fields, so two responses with the same contents are treated as equal in sets and maps.
 */
package com.priravik.remote.dto

import mlrule.MLLabelsEntity
import mlrule.MLRuleEntity
import mlrule.MLTextEntity
import mlrule.MLTextsEntity
import com.google.gson.annotations.SerializedName

internal class MLRuleDto {

    @SerializedName("code")
    private var code: String? = null

    @SerializedName("errormessage")
    private var errorMessage: String? = null

    @SerializedName("face")
    private var face: Boolean? = null

    @SerializedName("labels")
    private var labels: List<LabelDto>? = null

    @SerializedName("text")
    private var text: List<String>? = null

    @SerializedName("retry_count")
    private var retryCount: Int? = null

    /**
     * Filled from the JSON key bucketId, because the annotation rather than the field name decides
     * which key is read.
     */
    @SerializedName("bucketId")
    private var bucketUrl: String? = null

    /**
     * Read from the preprocessing key. A null list becomes an empty entity list in toEntity.
     */
    @SerializedName("preprocessing")
    private var firebaseModelRuleList: List<FirebaseModelRuleDto>? = null

    /**
     * Each text string is wrapped in its own MLTextEntity, so a text of ["a", "b"] yields two
     * entries. A null labels or text list yields an empty wrapper rather than null.
     */
    fun toEntity(): MLRuleEntity {
        return MLRuleEntity(
            code = code ?: "",
            errorMessage = errorMessage ?: "",
            face = face ?: false,
            labels = MLLabelsEntity(
                labels?.map { it.toEntity() } ?: listOf()
            ),
            text = MLTextsEntity(
                text?.map { MLTextEntity(it) } ?: listOf()
            ),
            retryCount = retryCount ?: 0,
            bucketUrl = bucketUrl ?: "",
            firebaseModelRuleList = firebaseModelRuleList?.map { it.toEntity() } ?: listOf()
        )
    }

    override fun toString(): String {
        return "MLRuleDto(code=$code, errorMessage=$errorMessage, face=$face, labels=$labels, text=$text, retryCount=$retryCount, bucketUrl=$bucketUrl, firebaseModelRuleList=$firebaseModelRuleList)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MLRuleDto) return false
        if (code != other.code) return false
        if (errorMessage != other.errorMessage) return false
        if (face != other.face) return false
        if (labels != other.labels) return false
        if (text != other.text) return false
        if (retryCount != other.retryCount) return false
        if (bucketUrl != other.bucketUrl) return false
        if (firebaseModelRuleList != other.firebaseModelRuleList) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        result = 31 * result + (face?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (retryCount?.hashCode() ?: 0)
        result = 31 * result + (bucketUrl?.hashCode() ?: 0)
        result = 31 * result + (firebaseModelRuleList?.hashCode() ?: 0)
        return result
    }

}
