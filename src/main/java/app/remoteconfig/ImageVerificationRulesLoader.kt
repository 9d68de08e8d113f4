package app.remoteconfig

import app.memory.SystemParameterSource
import app.verification.ImageVerificationRules
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.remote.dto.MLRuleDto

class ImageVerificationRulesLoader(
    private val getSystemParameter: SystemParameterSource
) {

    // Falls back to an empty rule list when the parameter is missing or its JSON cannot be parsed.
    fun loadRules(): ImageVerificationRules {
        val param = getSystemParameter.getParameter("imageVerificationRules")
            ?: return ImageVerificationRules(emptyList())
        val gson = Gson()
        // The anonymous subclass keeps List<MLRuleDto> at runtime, so Gson builds DTOs instead of
        // generic maps.
        val type = object : TypeToken<List<MLRuleDto>>() {}.type
        return ImageVerificationRules(runCatching {
            // orEmpty also covers fromJson returning null, not only a thrown parse error.
            gson.fromJson<List<MLRuleDto>>(param.value, type)
        }.getOrNull().orEmpty().map { it.toEntity() })
    }
}
