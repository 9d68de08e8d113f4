/*
 * Holds one server-described photo or file slot: fields marked with SerialName come from JSON,
 * while the Transient fields hold upload state kept on the client. Every field, Transient or not,
 * is also carried through Parcel by writeToParcel and the Parcel constructor. Those two must read
 * and write the same fields in the same order. The helper methods and properties turn the raw
 * code, camera and upload-type values into yes/no checks.
 */
package com.priravik.remote.dto

import android.os.Parcel
import android.os.Parcelable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import parcelext.readBooleanCompat
import parcelext.writeBooleanCompat

@Serializable
class PhotoResponse() : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotoResponse> = object : Parcelable.Creator<PhotoResponse> {
            override fun createFromParcel(parcel: Parcel): PhotoResponse {
                return PhotoResponse(parcel)
            }

            override fun newArray(size: Int): Array<PhotoResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

    @JvmField
    @SerialName("Status")
    var status: String? = null

    @JvmField
    @SerialName("Delete")
    var delete: Int = 0

    @JvmField
    @SerialName("CommentAvailable")
    var commentAvailable: Int = 0

    @JvmField
    @SerialName("Comment")
    var comment: String? = null

    @JvmField
    @SerialName("FileComment")
    var fileComment: String? = null

    @JvmField
    @SerialName("Date")
    var date: String? = null

    @JvmField
    @SerialName("Guid")
    var guid: String? = null

    @JvmField
    @SerialName("GuidPreview")
    var guidPreview: String? = null

    @JvmField
    @SerialName("Code")
    var code: String? = null

    @JvmField
    @SerialName("TypeId")
    var typeId: String? = null

    @JvmField
    @SerialName("TypeName")
    var typeName: String? = null

    @JvmField
    @SerialName("Width")
    var width: Int? = null

    @JvmField
    @SerialName("Height")
    var height: Int? = null

    @JvmField
    @SerialName("CameraOrientation")
    var orientation: Int = 0

    @JvmField
    @SerialName("FileRequirements")
    var fileRequirements: String? = null

    @JvmField
    @SerialName("DefaultCamera")
    var defaultCamera: String? = null

    @JvmField
    @SerialName("AvailableCameras")
    var availableCameras: Array<String>? = null

    @JvmField
    @SerialName("TypesForUpload")
    var typesForUpload: Array<String>? = null

    @JvmField
    @SerialName("StatusCode")
    var statusCode: String? = null

    @Transient
    var path: String? = null

    @Transient
    var displayFileName: String? = ""

    @Transient
    var uploadOperationCode: Int = 1

    @Transient
    var rotation: Int = -1

    @Transient
    var progress: Int = 0

    @Transient
    var isError: Boolean = false

    /**
     * The setter is private, so other classes change the loading state by setting the value inside
     * this AtomicBoolean rather than replacing it; only the Parcel constructor assigns a new
     * instance.
     */
    @Transient
    var loading: AtomicBoolean = AtomicBoolean()
        private set

    /**
     * A Parcel stores no field names, so this order must match writeToParcel exactly; moving one
     * read shifts every later value into the wrong field.
     */
    constructor(parcel: Parcel) : this() {
        status = parcel.readString()
        delete = parcel.readInt()
        commentAvailable = parcel.readInt()
        comment = parcel.readString()
        fileComment = parcel.readString()
        date = parcel.readString()
        guid = parcel.readString()
        guidPreview = parcel.readString()
        code = parcel.readString()
        typeId = parcel.readString()
        typeName = parcel.readString()

        // width and height go through readValue and writeValue, which store a type tag, so a null
        // Int survives the round trip where readInt could not express it.
        val intCls = Int::class.java
        width = parcel.readValue(intCls.classLoader) as Int?
        height = parcel.readValue(intCls.classLoader) as Int?
        progress = parcel.readInt()
        // writeSerializable and readSerializable copy the flag's value, so the receiver gets a new
        // AtomicBoolean, not the sender's object.
        loading = parcel.readSerializable() as AtomicBoolean
        orientation = parcel.readInt()

        path = parcel.readString()
        displayFileName = parcel.readString()
        uploadOperationCode = parcel.readInt()
        rotation = parcel.readInt()
        fileRequirements = parcel.readString()
        isError = parcel.readBooleanCompat()
        defaultCamera = parcel.readString()
        // When writeStringArray was given null, createStringArray returns null, so missing camera
        // and upload-type lists stay null.
        availableCameras = parcel.createStringArray()
        typesForUpload = parcel.createStringArray()
    }

    override fun describeContents(): Int {
        return 0
    }

    fun emptyGuid(): Boolean {
        // Both null and "" count as empty; a guid of spaces does not.
        return guid == null || guid!!.isEmpty()
    }

    // Maps the server orientation code: 1 -> 0, 2 -> 1, anything else -> -1
    fun getOrientation(): Int {
        // orientation defaults to 0, so a response without CameraOrientation yields -1 here.
        return when (orientation) {
            1 -> 0
            2 -> 1
            else -> -1
        }
    }

    fun hasVariantUploadTypes(): Boolean {
        // A null list gives false; ["Camera", "Gallery"] gives true, ["Camera"] gives false.
        return typesForUpload?.let {
            it.size > 1
        } ?: false
    }

    /**
     * The match is exact and case-sensitive, and a null defaultCamera gives false.
     */
    fun isUseFrontCamera() = "Front" == defaultCamera

    val isCarPhoto: Boolean
        get() {
            // code must equal one of these constants exactly; a null code matches none and gives
            // false.
            return "AUTO_FRONT_VIEW" == code
                    || "AUTO_BACK_VIEW" == code
                    || "AUTO_LEFT_SIDE" == code
                    || "AUTO_RIGHT_SIDE" == code
        }

    val isDriverPhoto: Boolean
        get() {
            return "DRIVER_PHOTO" == code
                    || "DRV_PHOTO_4ORD" == code
                    || "AVATAR" == code
        }

    /**
     * Needs at least two entries; a null or single-entry list gives false.
     */
    fun canSwitchCameras(): Boolean {
        return availableCameras != null && availableCameras!!.size > 1
    }

    /**
     * The == true comparison turns a null typesForUpload into false, and contains needs an exact,
     * case-sensitive element such as "Gallery".
     */
    fun canUploadFromGallery() = typesForUpload?.contains("Gallery") == true

    fun canUploadPdf() = typesForUpload?.contains("Storage") == true

    fun canUploadFromCamera() = typesForUpload?.contains("Camera") == true

    /**
     * Write order mirrors the Parcel constructor; add any new field to both at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        dest.writeInt(delete)
        dest.writeInt(commentAvailable)
        dest.writeString(comment)
        dest.writeString(fileComment)
        dest.writeString(date)
        dest.writeString(guid)
        dest.writeString(guidPreview)
        dest.writeString(code)
        dest.writeString(typeId)
        dest.writeString(typeName)

        dest.writeValue(width)
        dest.writeValue(height)
        dest.writeInt(progress)
        dest.writeSerializable(loading)
        dest.writeInt(orientation)

        dest.writeString(path)
        dest.writeString(displayFileName)
        dest.writeInt(uploadOperationCode)
        dest.writeInt(rotation)
        dest.writeString(fileRequirements)
        dest.writeBooleanCompat(isError)
        dest.writeString(defaultCamera)
        dest.writeStringArray(availableCameras)
        dest.writeStringArray(typesForUpload)
    }
}
