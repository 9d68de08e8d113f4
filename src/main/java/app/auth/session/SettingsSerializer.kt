package app.auth.session

/**
 * The driver's settings as one record, which the login sends as its preferences
 * (CommonArguments.preferences); CommonArgumentsBuilder asks for it as load(), under the name
 * OrganizationState.
 */
interface SettingsSerializer {
    suspend fun serialize(encodeUri: Boolean): String

    /** The record as it goes in the login's JSON body, so not URI-encoded. */
    suspend fun load(): String = serialize(false)
}
