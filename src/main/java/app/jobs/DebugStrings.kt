package app.jobs

/** The receiver's class name without its package, for toString. */
internal val Any.classSimpleName: String get() = this::class.java.simpleName

/** The receiver's identity hash in hex, for toString. */
internal val Any.hexAddress: String get() = Integer.toHexString(System.identityHashCode(this))
