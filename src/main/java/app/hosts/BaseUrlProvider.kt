/*
 * Supplies the base URL from memory, falling back to the configured URLs.
 */
package app.hosts

import app.config.AppConfig

class BaseUrlProvider(
    private val memoryRepository: LoginRequest,
    private val configurationApk: AppConfig
) : IChatListFragment {
    override fun invoke(): String {
        return memoryRepository.getCurrentUrl()
            ?.replace("http:", "https:")
            ?: configurationApk.baseUrls.firstOrNull()
            ?: throw IllegalArgumentException()
    }
}
