/*
 * Reads the whole remote configuration and turns each surviving entry into a SystemParameter,
 * after dropping service keys.
 */
package app.memory

import remoteconfig.AllConfigProvider

class RemoteConfigLoader(private val getAllRemoteConfig: AllConfigProvider) {

  suspend fun loadParameters(): List<SystemParameter> {
    val allParameters = getAllRemoteConfig.getAll()
    return allParameters
      .filterKeys { key -> isExportableKey(key) }
      .map { SystemParameter(it.key, it.value) }
  }

  /**
   * Отбрасывает служебные ключи удалённой конфигурации.
   */
  private fun isExportableKey(key: String) = when {
    // Matching is by substring anywhere in the key. For example, abtest_banner and old_hosts_list
    // are both dropped, while timeout is kept.
    key.contains("abtest") -> false
    key.contains("hosts") -> false
    key.contains("dns_servers") -> false
    key.contains("doh_hosts") -> false
    else -> true
  }

}
