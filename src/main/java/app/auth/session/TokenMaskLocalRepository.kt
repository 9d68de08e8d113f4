package app.auth.session

/** The stored token mask ([TokenStorage]) under the name some of its users give it. */
typealias TokenMaskLocalRepository = TokenStorage
