package network

/**
 * Gives the arguments that every request to the backend carries (the resolved URL, token, ids,
 * theme, trace parent). Callers ask for them under the names below.
 */
interface ChatListFragmentInjector {
    suspend fun createArguments(url: String): NetworkArguments

    suspend fun getNetworkArguments(url: String): NetworkArguments = createArguments(url)

    suspend fun fetchArguments(url: String): NetworkArguments = createArguments(url)

    suspend fun getArguments(url: String): NetworkArguments = createArguments(url)
}
