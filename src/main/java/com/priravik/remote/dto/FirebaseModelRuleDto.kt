/*
 * Holds a rule read by Gson, where the JSON key percentage fills probability, and turns it into an
 * IgnoreController.
 */
package com.priravik.remote.dto

import firebasemodel.IgnoreController
import com.google.gson.annotations.SerializedName

class FirebaseModelRuleDto {
	@SerializedName("code")
	private var code: String? = null
	
	@SerializedName("img_size")
	private var imgSize: Int? = null
	
	@SerializedName("percentage")
	private var probability: Float? = null
	
	/**
	 * Null fields become an empty code, size 0 and probability 0f, so a missing key yields the
	 * same entity as those explicit values.
	 */
	fun toEntity() = IgnoreController(
		code = code ?: "",
		imgSize = imgSize ?: 0,
		probability = probability ?: 0f
	)
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FirebaseModelRuleDto) return false
		
		if (code != other.code) return false
		if (imgSize != other.imgSize) return false
		if (probability != other.probability) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Nulls hash to 0 and each field is folded in with factor 31, covering the same three
		// fields that equals compares.
		var result = code?.hashCode() ?: 0
		result = 31 * result + (imgSize?.hashCode() ?: 0)
		result = 31 * result + (probability?.hashCode() ?: 0)
		return result
	}
	
	override fun toString(): String {
		return "FirebaseModelRuleDto(code=$code, imgSize=$imgSize, probability=$probability)"
	}
}
