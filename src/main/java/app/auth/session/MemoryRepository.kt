package app.auth.session

/** The in-memory session holder under the name some of its users give it. */
typealias MemoryRepository = SessionRepository
