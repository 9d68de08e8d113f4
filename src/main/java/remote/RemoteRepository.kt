package remote

/** The object that the photo review's dependencies (getAuthRepository) hand out; its users call no members of it. */
class RemoteRepository
