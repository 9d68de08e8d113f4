/*
 * Gathers diagnostic state, writes it as files into a cache folder made for one run, zips them and
 * hands the zip to an uploader. execute is the entry point. It checks the crash-reporting flag and
 * the remote-config upload URL, then calls the four writers, archiveFiles and uploadFile in that
 * order. All of these share one Date, so every file lands in the folder named by that Date's
 * toString. The host, network-log and method-invocation stores are cleared right after they are
 * read, so each report carries only what was recorded since the previous one.
 */
package com.priravik.background.app_state_sender

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import app.config.AppConfig
import delegate.getValue
import app.netinfo.DeviceInfo.getAndroidId
import app.netinfo.DeviceInfo.getDeviceId
import device.getNetworkInfo
import app.netinfo.DeviceInfo.getSerial
import app.hosts.HostRemover
import app.hosts.MemoryUrlReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.settings.country.MccProvider
import network.logs.NetworkLogClearer
import network.logs.NetworkLogLoader
import app.position.GetPositionUseCase
import javax.inject.Provider
import remoteconfig.RemoteConfig
import app.scheduler.Command
import app.factory2.MethodInvocationClearer
import app.factory2.MethodInvocationReader
import app.upload.FileUploader
import app.userid.GetUserId
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Runs as a Command. The exception is optional; when it is null, no exceptions.txt is produced.
 * Every collaborator except context and config arrives as a Provider and is read through the
 * delegated properties below.
 */
class AppStateSender internal constructor(
    private val exception: Throwable?,
    private val context: Context,
    private val configurationApk: AppConfig,
    firebaseStorageUploaderProvider: Provider<FileUploader>,
    getRemoteConfigProvider: Provider<RemoteConfig>,
    getMccProvider: Provider<MccProvider>,
    getCurrentPositionProvider: Provider<GetPositionUseCase>,
    getUserIdProvider: Provider<GetUserId>,
    getNativeHostProvider: Provider<MemoryUrlReader>,
    setNativeHostProvider: Provider<HostRemover>,
    getNetworkLogListProvider: Provider<NetworkLogLoader>,
    clearNetworkLogListProvider: Provider<NetworkLogClearer>,
    getMethodsStackTraceProvider: Provider<MethodInvocationReader>,
    clearMethodsStackTraceProvider: Provider<MethodInvocationClearer>
) : Command {

    /**
     * Builds a sender for a given throwable. Unlike the constructor, it does not accept null.
     */
    interface ExceptionHandlerFactory {
        fun withException(exception: Throwable): AppStateSender
    }

    /**
     * With `by`, the Provider itself is kept as the delegate and its getValue operator runs on
     * each property access, so nothing is requested from a Provider at construction.
     */
    private val getRemoteConfig by getRemoteConfigProvider
    private val firebaseStorageUploader by firebaseStorageUploaderProvider
    private val getMcc by getMccProvider
    private val getCurrentPosition by getCurrentPositionProvider
    private val getUserId by getUserIdProvider
    private val getNativeHost by getNativeHostProvider
    private val setNativeHost by setNativeHostProvider
    private val getNetworkLogList by getNetworkLogListProvider
    private val clearNetworkLogList by clearNetworkLogListProvider
    private val getMethodsStackTrace by getMethodsStackTraceProvider
    private val clearMethodsStackTrace by clearMethodsStackTraceProvider

    override suspend fun execute() {
        // When reporting is off, the method returns before touching any store, so the buffered
        // host, logs and invocations stay in memory.
        if (!configurationApk.isCrashReportingEnabled) return

        val crashLogsUrl = getRemoteConfig.getString("NO_LOGIN_MONITORING_URL")
        // Без адреса для отправки только очищаем накопленные данные
        if (crashLogsUrl.isEmpty()) {
            setNativeHost.removeHost(null)
            clearNetworkLogList.clear()
            clearMethodsStackTrace.clear()
            return
        }

        // One Date serves the whole run. Its toString names the shared folder, and its formatted
        // parts name the zip and the upload path.
        val date = Date()

        // Each of these writers reads its store before clearing it. A second execute call
        // therefore reports only entries added after the first one.
        val networkFile = writeNetworkJson(date = date)
        val methodsStackTraceFile = writeStackTraceJson(date = date)
        val baseInfoFile = writeBaseInfo(date = date)
        // This is null when no exception was given, and the file is then left out of the archive.
        val exceptionFile = writeException(date = date, exception = exception)

        val filesToArchive: ArrayList<File> = arrayListOf(
            networkFile,
            methodsStackTraceFile,
            baseInfoFile
        ).also {
            if (exceptionFile != null) {
                it.add(exceptionFile)
            }
        }

        // The zip is created inside the same dated folder, which the writers above have already
        // made.
        val archiveFile = archiveFiles(date = date, files = filesToArchive.toTypedArray())

        uploadFile(archiveFile, crashLogsUrl, date)
    }

    private suspend fun writeBaseInfo(date: Date): File {
        // Position is optional. A null result leaves "position" out of the JSON, since Gson skips
        // null fields by default.
        val location = getCurrentPosition.getPosition()?.let {
            PositionDto(it.latitude, it.longitude)
        }
        // A null device id becomes an empty string because DeviceDto.imei is non-null.
        val baseInfo = BaseInfoJsonFileDto(
            udid = getUserId(),
            mcc = getMcc(),
            position = location,
            device = DeviceDto(
                getDeviceId(context) ?: "",
                getAndroidId(context),
                getSerial(context),
                Build.MANUFACTURER,
                Build.BRAND,
                Build.MODEL,
                Build.BOARD,
                Build.VERSION.SDK_INT
            ),
            app = AppDto(
                version = configurationApk.getVersionName(),
                versionCode = configurationApk.versionCode,
                `package` = configurationApk.applicationId,
                source = configurationApk.installerPackage,
                code = configurationApk.channel,
                buildType = configurationApk.buildType.toString()
            )
        )

        val gson = Gson()
        // If serialisation throws, the file is still written with empty content, so the archive
        // always contains base_info.json.
        val result = runCatching {
            gson.toJson(baseInfo)
        }.getOrNull()

        return writeFileToCache(
            "base_info.json",
            date = date,
            content = result ?: ""
        )
    }

    /**
     * One recorded method call. Params are null when the call had no parameters.
     */
    private data class MethodInvokeDto(
        @SerializedName("name") val name: String,
        @SerializedName("params") val params: Map<String, Any?>?
    )

    /**
     * One logged HTTP exchange. The response is null when none was recorded, and the dates are
     * kept as the strings the log provided.
     */
    private data class QueryDto(
        @SerializedName("request") val request: RequestDto,
        @SerializedName("response") val response: ResponseDto?
    ) {
        data class ResponseDto(
            @SerializedName("status_code") val statusCode: Int,
            @SerializedName("headers") val headers: Map<String, String>,
            @SerializedName("body") val body: String,
            @SerializedName("date") val date: String
        )

        data class RequestDto(
            @SerializedName("url") val url: String,
            @SerializedName("headers") val headers: Map<String, String>,
            @SerializedName("body") val body: String,
            @SerializedName("date") val date: String
        )
    }

    private suspend fun writeException(date: Date, exception: Throwable?): File? {
        return exception?.let {
            // Produces text shaped like a printed JVM stack trace: the throwable's toString, then
            // one tab-indented "at" line per frame. Causes and suppressed throwables are not
            // included.
            val sb = StringBuilder(it.toString())
            for (e in it.stackTrace) {
                sb.append("\n\tat $e")
            }
            writeFileToCache("exceptions.txt", date = date, content = sb.toString())
        }
    }

    private suspend fun writeFileToCache(name: String, date: Date, content: String): File {
        return withContext(Dispatchers.IO) {
            // The mkdirs result is ignored. It returns false when an earlier writer in the same
            // run has already created the folder, which is the usual case. writeText replaces any
            // existing file of the same name.
            File(context.cacheDir, date.toString()).also { it.mkdirs() }.let { directory ->
                File(directory, name).also { file ->
                    file.writeText(content)
                }
            }
        }
    }

    private suspend fun writeNetworkJson(date: Date): File {
        // The host is read first because the removeHost call below erases it.
        val nativeHost = getNativeHost.getBaseUrl()
        // Очищаем память, значение переносится в файл
        setNativeHost.removeHost(null)
        val queries = getNetworkLogList.getLogs()
        clearNetworkLogList.clear()
        val networkInfo = context.getNetworkInfo()
        val networkType = networkInfo?.networkType
        val networkName = networkInfo?.networkName

        // Each logged query is copied field by field into the DTO. A missing response stays null
        // and is omitted from the JSON.
        val queryDtoList = queries.map {
            QueryDto(
                request = QueryDto.RequestDto(
                    url = it.request.url,
                    headers = it.request.headers,
                    body = it.request.body,
                    date = it.request.date
                ),
                response = it.response?.let { response ->
                    QueryDto.ResponseDto(
                        statusCode = response.statusCode,
                        headers = response.headers,
                        body = response.body,
                        date = response.date
                    )
                }
            )
        }
        val networkJson = NetworkJsonFileDto(
            networkType = networkType,
            networkName = networkName,
            nativeHost = nativeHost,
            queries = queryDtoList
        )

        val gson = Gson()
        val result = runCatching {
            gson.toJson(networkJson)
        }.getOrNull()

        return writeFileToCache(
            "network.json",
            date = date,
            content = result ?: ""
        )
    }

    private suspend fun writeStackTraceJson(date: Date): File {
        val methodsStackTrace = getMethodsStackTrace.getInvocations()
        clearMethodsStackTrace.clear()
        val dto = methodsStackTrace.map {
            // An empty parameter map is sent as null, so Gson drops "params" for calls without
            // arguments instead of writing {}.
            MethodInvokeDto(it.name, if (it.params.isEmpty()) null else it.params)
        }
        val gson = Gson()
        val result = runCatching {
            gson.toJson(dto)
        }.getOrNull()

        return writeFileToCache(
            "stacktrace.json",
            date = date,
            content = result ?: ""
        )
    }

    private suspend fun archiveFiles(files: Array<File>, date: Date): File {
        return withContext(Dispatchers.IO) {
            // The name holds the hours, minutes and seconds of the run's Date plus its zone
            // offset, with a .zip suffix.
            val name = "${SimpleDateFormat("HH:mm:ssZ", Locale.ROOT).format(date)}.zip"
            // This path uses the same date.toString() as writeFileToCache, so it points into the
            // folder that holds the input files.
            val archiveFile = File(context.cacheDir, "$date/$name")
            // Each entry name is the bare file name. The writers use distinct names, which matters
            // because ZipOutputStream throws on a duplicate entry.
            ZipOutputStream(archiveFile.outputStream()).use { output ->
                files.forEach { file ->
                    file.inputStream().use { input ->
                        output.putNextEntry(ZipEntry(file.name))
                        // Copies in 10 KiB chunks. A 25,000-byte file is read as 10,240, then
                        // 10,240, then 4,520 bytes; the next read returns -1 and the loop breaks.
                        val buffer = ByteArray(10 * 1024)
                        do {
                            val len = input.read(buffer)
                            if (len < 0) break
                            output.write(buffer, 0, len)
                        } while (true)
                    }
                }
            }
            // The input files stay in the cache folder; only the zip is returned.
            archiveFile
        }
    }

    private suspend fun uploadFile(file: File, crashLogsUrl: String, date: Date) {
        val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ROOT)
        // The remote path groups uploads by day and then by user: host-detect-logs, the day as
        // dd-MM-yyyy, the user id, then the zip name.
        val storageName = "host-detect-logs/${dateFormat.format(date)}/${getUserId()}/${file.name}"
        firebaseStorageUploader.upload(
            crashLogsUrl,
            file,
            storageName
        )
    }

    /**
     * Root of network.json. Type and name are null when getNetworkInfo returns nothing.
     */
    private data class NetworkJsonFileDto(
        @SerializedName("networkType") val networkType: String?,
        @SerializedName("networkName") val networkName: String?,
        @SerializedName("nativeHost") val nativeHost: String?,
        @SerializedName("queries") val queries: List<QueryDto>
    )

    /**
     * Root of base_info.json. The mcc and the position may be absent.
     */
    private data class BaseInfoJsonFileDto(
        @SerializedName("udid") val udid: String,
        @SerializedName("mcc") val mcc: Int?,
        @SerializedName("position") val position: PositionDto?,
        @SerializedName("device") val device: DeviceDto,
        @SerializedName("app") val app: AppDto
    )

    private data class PositionDto(
        @SerializedName("latitude") val latitude: Double,
        @SerializedName("longitude") val longitude: Double
    )

    /**
     * The field names fix the JSON keys. The device id from getDeviceId is stored under "imei".
     */
    private data class DeviceDto(
        @SerializedName("imei") val imei: String,
        @SerializedName("androidId") val androidId: String,
        @SerializedName("serialNo") val serialNo: String,
        @SerializedName("manufacturer") val manufacturer: String,
        @SerializedName("brand") val brand: String,
        @SerializedName("model") val model: String,
        @SerializedName("board") val board: String,
        @SerializedName("apiVersion") val apiVersion: Int
    )

    /**
     * Values copied from AppConfig. buildType is turned into a string with toString before
     * serialisation.
     */
    private data class AppDto(
        @SerializedName("version") val version: String,
        @SerializedName("versionCode") val versionCode: Int,
        @SerializedName("package") val `package`: String,
        @SerializedName("source") val source: String,
        @SerializedName("code") val code: String,
        @SerializedName("buildType") val buildType: String
    )
}
