/*
 * Holds the parameters of one push message: Gson fills it from JSON using the short keys in the
 * SerializedName annotations, and Android passes it between components as a Parcelable. fromJson
 * is the JSON entry point. writeToParcel and CREATOR must handle the same fields in the same
 * order, with an int flag written before each nullable nested object or list. Computed getters
 * turn raw ints and nullable lists into simpler values: empty lists, an InboxType and a light
 * flag. The nested HtmlContent and CustomHeader are small parcelables that report which of their
 * strings are non-blank.
 */
package com.priravik.remote.dto.push

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken

/**
 * Every constructor parameter has a default, so JSON keys that are missing leave zeros or nulls.
 * The button and host lists stay private and are read through getters that never return null.
 */
data class PushMessageParams(
    @SerializedName("ttl")
    var ttl: Int = 0,

    @SerializedName("dr")
    val deliveryReport: Int = 0,

    @SerializedName("nm")
    val notifyMode: Int = 0,

    @SerializedName("data")
    val data: String? = null,

    @SerializedName("btns")
    private val _buttons: List<PushMessageButton>? = null,

    @SerializedName("hosts")
    private val _hosts: List<String>? = null,

    @SerializedName("header")
    val header: String? = null,

    @SerializedName("htmlcontent")
    val htmlContent: HtmlContent? = null,

    @SerializedName("showtype")
    val showType: Int = 0,

    @SerializedName("inbox")
    var inbox: Int = 0,

    @SerializedName("light")
    private var light: Int = 0,

    @SerializedName("showcnt")
    val showLimit: Int? = null,

    @SerializedName("customheader")
    val customHeader: CustomHeader? = null,

    @SerializedName("voiceurl")
    val voiceUrl: String? = null
) : Parcelable {

    companion object {

        /**
         * A null or malformed input gives null, because any Throwable from Gson is caught. Callers
         * must therefore handle a null result.
         */
        fun fromJson(paramsJson: String?): PushMessageParams? {
            return try {
                val paramsType = object : TypeToken<PushMessageParams>() {}.type
                Gson().fromJson(paramsJson, paramsType)
            } catch (ex: Throwable) {
                null
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<PushMessageParams> = object : Parcelable.Creator<PushMessageParams> {
            override fun createFromParcel(parcel: Parcel): PushMessageParams {
                // Arguments are read in exactly the order writeToParcel writes them. Reordering
                // either side shifts every later field and corrupts the object.
                return PushMessageParams(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        buildList {
                            // The count is read once when the range is built, and then that many
                            // buttons are read in turn. For example, a flag of 1 followed by a
                            // count of 2 reads two PushMessageButton records.
                            for (i in 0 until parcel.readInt()) {
                                this += PushMessageButton.CREATOR.createFromParcel(parcel)
                            }
                        }
                    } else {
                        null
                    },
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) {
                        HtmlContent.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    if (parcel.readInt() != 0) {
                        CustomHeader.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    },
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<PushMessageParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returns an empty list instead of null, so callers can iterate without checking for null.
     */
    val buttons: List<PushMessageButton>
        get() = _buttons.orEmpty()

    val hosts: List<String>
        get() = _hosts.orEmpty()

    /**
     * Maps the raw value: 1 gives ShowInList, 2 gives ShowOnlyInList, and any other value,
     * including the default 0, gives Default.
     */
    val inboxType: InboxType
        get() = when(inbox) {
            1 -> InboxType.ShowInList
            2 -> InboxType.ShowOnlyInList
            else -> InboxType.Default
        }

    /**
     * True only for exactly 1. For example, light = 2 gives false.
     */
    val isLight: Boolean
        get() = light == 1

    /**
     * Returns the first button whose type matches, so later buttons with the same type are
     * ignored. Returns null when no button matches.
     */
    fun getButton(buttonType: Int): PushMessageButton? {
        return buttons.firstOrNull { it.type == buttonType }
    }

    /**
     * Gives an empty string both when no button matches and when the matching button has a null
     * id.
     */
    fun getButtonId(buttonType: Int): String {
        return getButton(buttonType)?.id.orEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read in CREATOR.createFromParcel. Any field added or moved
     * must change both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(ttl)
        writeInt(deliveryReport)
        writeInt(notifyMode)
        writeString(data)
        if (_buttons == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The size follows the presence flag so that the reader knows how many button records
            // to read.
            writeInt(_buttons.size)
            for (button in _buttons) {
                button.writeToParcel(parcel, flags)
            }
        }
        writeStringList(_hosts)
        writeString(header)
        if (htmlContent == null) {
            writeInt(0)
        } else {
            writeInt(1)
            htmlContent.writeToParcel(parcel, flags)
        }
        writeInt(showType)
        writeInt(this@PushMessageParams.inbox)
        writeInt(light)
        // Because showLimit is nullable, a flag is written first. A null value writes only the 0,
        // and a value such as 5 writes 1 and then 5.
        if (showLimit == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(showLimit)
        }
        if (customHeader == null) {
            writeInt(0)
        } else {
            writeInt(1)
            customHeader.writeToParcel(parcel, flags)
        }
        writeString(voiceUrl)
    }

    /**
     * Holds either a source string or inline content; both may be set. The class writes equals,
     * hashCode and toString by hand, covering both fields.
     */
    class HtmlContent(
        @SerializedName("source")
        val source: String? = null,

        @SerializedName("content")
        val content: String? = null
    ) : Parcelable {

        val isUrl: Boolean
            get() = !source.isNullOrBlank()

        val isHtml: Boolean
            get() = !content.isNullOrBlank()

        /**
         * True when at least one of source or content is non-blank. Whitespace-only strings count
         * as missing.
         */
        val isValid: Boolean
            get() = isUrl || isHtml

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes source before content, the same order CREATOR reads them.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(source)
            writeString(content)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is HtmlContent) return false

            if (source != other.source) return false
            if (content != other.content) return false

            return true
        }

        override fun hashCode(): Int {
            var result = source?.hashCode() ?: 0
            result = 31 * result + (content?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "HtmlContent(source=$source, content=$content)"
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<HtmlContent> = object : Parcelable.Creator<HtmlContent> {
                override fun createFromParcel(parcel: Parcel): HtmlContent {
                    return HtmlContent(
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<HtmlContent?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Optional custom header parts: an image, an icon, a text and a background colour string. Each
     * flag below checks only whether its strings are blank.
     */
    class CustomHeader(
        @SerializedName("imgurl")
        val imageUrl: String? = null,

        @SerializedName("icourl")
        val iconUrl: String? = null,

        @SerializedName("text")
        val header: String? = null,

        @SerializedName("bgcolor")
        val headerBackground: String? = null
    ) : Parcelable {

        /**
         * True only when all four strings are null or blank.
         */
        val isEmpty: Boolean
            get() = imageUrl.isNullOrBlank() && iconUrl.isNullOrBlank()
                && header.isNullOrBlank() && headerBackground.isNullOrBlank()

        val isLargeIcon: Boolean
            get() = !iconUrl.isNullOrBlank()

        val isBigPicture: Boolean
            get() = !imageUrl.isNullOrBlank()

        /**
         * Needs both the text and the background. A header with text but no background colour
         * gives false.
         */
        val isTextHeader: Boolean
            get() = !header.isNullOrBlank() && !headerBackground.isNullOrBlank()

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the four strings in the same order that CREATOR passes them to the constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
            writeString(imageUrl)
            writeString(iconUrl)
            writeString(header)
            writeString(headerBackground)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomHeader) return false

            if (imageUrl != other.imageUrl) return false
            if (iconUrl != other.iconUrl) return false
            if (header != other.header) return false
            if (headerBackground != other.headerBackground) return false

            return true
        }

        override fun hashCode(): Int {
            var result = imageUrl?.hashCode() ?: 0
            result = 31 * result + (iconUrl?.hashCode() ?: 0)
            result = 31 * result + (header?.hashCode() ?: 0)
            result = 31 * result + (headerBackground?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "CustomHeader(imageUrl=$imageUrl, iconUrl=$iconUrl, header=$header, headerBackground=$headerBackground)"
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<CustomHeader> = object : Parcelable.Creator<CustomHeader> {
                override fun createFromParcel(parcel: Parcel): CustomHeader {
                    return CustomHeader(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<CustomHeader?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Because the class is sealed, a when over inboxType can cover all three objects without an
     * else branch.
     */
    sealed class InboxType {

        object Default : InboxType()

        object ShowInList : InboxType()

        object ShowOnlyInList : InboxType()
    }

}
