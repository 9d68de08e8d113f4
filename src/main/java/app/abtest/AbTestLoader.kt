/*
 * Builds the list of A/B tests from every remote-config entry the provider returns.
 */
package app.abtest

import remoteconfig.AllConfigProvider

class AbTestLoader(private val getAllRemoteConfig: AllConfigProvider) {

    suspend fun loadAbTests(): List<AbTest> {
        val abTestKeys = getAllRemoteConfig.getAll()

        return abTestKeys.mapNotNull { (key, value) ->
            if (key.startsWith("abtest_") && value.isNotEmpty()) {
                AbTest(name = key, value = value)
            } else {
                null
            }
        }
    }
}
