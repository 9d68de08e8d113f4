/*
 * Resolves default settings for the current language, serving a copy from memory when present and
 * otherwise fetching from the remote source. On a miss it gathers the user id, position, base id,
 * mcc and driver id, fetches, resolves the registration link and saves the result to memory. The
 * cached copy keeps the raw policy link template, so every return passes through render to fill it
 * with the language of that call. Each step is recorded through addMethodInvoke before it runs.
 */
package app.settings5

import javax.inject.Provider
import app.attribution.ResolveLinkUseCase
import app.cache.baseid.SuspendAction
import app.di11.getValue
import app.driverid.DriverIdProvider
import app.factory2.MethodInvocationRecorder
import app.model.Language
import app.model.Link
import app.position.GetPositionUseCase
import app.settings.country.MccProvider
import app.userid.GetUserId
import com.priravik.current_language.LanguageLoader

class GetDefaultSettings internal constructor(
    private val getUserIdProvider: Provider<GetUserId>,
    private val getCurrentPositionProvider: Provider<GetPositionUseCase>,
    private val getRegistrationLinkProvider: Provider<ResolveLinkUseCase>,
    private val getMccProvider: Provider<MccProvider>,
    private val getBaseIdProvider: Provider<SuspendAction>,
    private val getDriverIdProvider: Provider<DriverIdProvider>,
    private val addMethodInvoke: MethodInvocationRecorder,
    private val getCurrentLanguage: LanguageLoader,
    private val memoryRepository: SettingsMemoryRepository,
    private val remoteRepository: DefaultSettingsRemoteSource
) {

    /**
     * Each dependency is read through its Provider by the imported getValue delegate rather than
     * held directly.
     */
    private val getUserId by getUserIdProvider
    private val getCurrentPosition by getCurrentPositionProvider
    private val getRegistrationLink by getRegistrationLinkProvider
    private val getMcc by getMccProvider
    private val getBaseId by getBaseIdProvider
    private val getDriverId by getDriverIdProvider

    suspend operator fun invoke(): DefaultSettings? {
        addMethodInvoke.record(name = "GetDefaultSettings: getCurrentLanguage")
        val language = getCurrentLanguage.load() ?: Language.DEFAULT

        addMethodInvoke.record(name = "GetDefaultSettings: memoryRepository.get")
        // A cache hit returns at once and skips the user id, position and remote lookups, but it
        // still renders the policy link for the current language.
        memoryRepository.get()  ?. let {
            return render(it, language)
        }

        addMethodInvoke.record(name = "GetDefaultSettings: getUserId")
        val userId = getUserId()

        addMethodInvoke.record(name = "GetDefaultSettings: getCurrentPosition")
        val position = getCurrentPosition.getPosition()

        addMethodInvoke.record(name = "GetDefaultSettings: getBaseId")
        val baseId = getBaseId.execute()

        // getMcc() and getDriverId() are called here for the record and again for the request, so
        // the logged and sent values come from separate calls.
        addMethodInvoke.record(
            name = "GetDefaultSettings: remoteRepository.get",
            params = mutableMapOf(
                "userId" to userId,
                "language" to language.toString(),
                "position" to position.toString(),
                "mcc" to getMcc().toString(),
                "baseId?.value" to baseId?.value.toString(),
                "driverId" to getDriverId().toString()
            )
        )

        val result = remoteRepository.fetchDefaultSettings(
            userId = userId,
            language = language,
            position = position,
            mcc = getMcc(),
            baseId = baseId?.value,
            driverId = getDriverId()
        )
        // A failed fetch saves null to the memory repository before returning null.
        result ?: run {
            memoryRepository.save(null)
            return null
        }

        val registrationLink = getRegistrationLink.resolveLink(result.registrationLink)
        val settings = result.copy(
            registrationLink = registrationLink
        )
        // Settings are saved before render, so the stored policyLink stays a template while
        // registrationLink is already resolved.
        memoryRepository.save(settings)

        return render(settings, language)
    }

    /**
     * Only policyLink changes, and all other fields are copied as they are.
     */
    private fun render(supported: DefaultSettings, language: Language): DefaultSettings {
        return supported.copy(
            policyLink = generatePolicyLink(
                language = language,
                supported.policyLink
            )
        )
    }


    /**
     * Fills every #locale# and #country# in the template, e.g. "x/#locale#/#country#" with code
     * "en" and country "US" becomes "x/en/US". A null template gives null, and the result is
     * always marked Outside.
     */
    private fun generatePolicyLink(language: Language, policyLink: Link?): Link? {
        // The template is added to the recorded parameters only when a policy link exists.
        val args = mutableMapOf("language" to language.toString())
        if (policyLink != null) {
            args["linkTemplate"] = policyLink.toString()
        }
        addMethodInvoke.record(
            name = "GetDefaultSettings: preparePolicyLink",
            params = args
        )

        return policyLink
            ?.value
            ?.replace(oldValue = "#locale#", newValue = language.code)
            ?.replace(oldValue = "#country#", newValue = language.country)
            ?.let { Link(value = it, type = Link.LinkType.Outside) }
    }
}
