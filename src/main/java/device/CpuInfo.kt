/*
 * Reads the hardware line from /proc/cpuinfo, splits it into a vendor and a model, and pairs them
 * with the device's preferred ABI in an AppVersion.
 */
package device

import android.os.Build
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

fun getCpuInfo(): AppVersion {
    // Splits on single spaces, so "Qualcomm Technologies Inc" gives vendor "Qualcomm" and model
    // "Technologies", and later words are dropped.
    val hardware = getHardware()?.split(" ") ?: emptyList()
    // A single word is taken as the model; otherwise the first two words are vendor and model
    val vendor = when (hardware.size) {
        0 -> ""
        1 -> ""
        else -> hardware[0]
    }
    val model = when (hardware.size) {
        0 -> ""
        1 -> hardware[0]
        else -> hardware[1]
    }
    return AppVersion(vendor, model, getAbi())
}

@Suppress("DEPRECATION")
private fun getAbi() = if (Build.SUPPORTED_ABIS.isNotEmpty())
    Build.SUPPORTED_ABIS[0]
else
    Build.CPU_ABI

private fun getHardware(): String? {
    val cpuInfo = File("/proc/cpuinfo")
    if (!cpuInfo.exists()) {
        return null
    }
    val br = BufferedReader(FileReader(cpuInfo))
    val hardware = runCatching {
        var value: String? = null
        var line = br.readLine()
        while (line != null) {
            // A value that contains a colon splits into more than two parts, so its line is
            // skipped.
            val elements = line.split(":").map { it.trim() }.filter { it.isNotEmpty() }
            if (elements.size == 2 && elements[0].equals("hardware", true)) {
                value = elements[1]
                break
            }
            line = br.readLine()
        }
        value
    }.getOrNull()
    br.close()
    return hardware
}
