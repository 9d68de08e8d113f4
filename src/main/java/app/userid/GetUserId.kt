package app.userid

/** Gives this install's user id; callers ask for it as getUserId(), get() or by invoking. */
interface GetUserId {
    suspend fun resolveUserId(): String

    suspend operator fun invoke(): String = resolveUserId()

    suspend fun getUserId(): String = resolveUserId()

    suspend fun get(): String = resolveUserId()
}
