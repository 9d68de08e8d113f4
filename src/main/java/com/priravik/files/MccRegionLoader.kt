/*
 * Finds the country for a mobile country code. It reads the asset "mcc/<mcc>.json", parses it with
 * Gson into Region and returns the country field. A missing asset or unparsable JSON gives null
 * instead of an exception.
 */
package com.priravik.files

import android.content.Context
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

class MccRegionLoader(private val context: Context) {

	private data class Region(
		@SerializedName("country")
		val country: String,

		@SerializedName("title")
		val title: String,

		@SerializedName("networks")
		val networks: List<Any>
	)

	fun loadRegion(mcc: String): String? {
		val json = runCatching {
			context.assets.open("mcc/$mcc.json").bufferedReader().use { it.readText() }
		}.getOrNull() ?: return null
		val gson = Gson()
		val region = runCatching {
			gson.fromJson<Region>(json, object : TypeToken<Region>() {}.type)
		}.getOrNull()
		return region?.country
	}
}
