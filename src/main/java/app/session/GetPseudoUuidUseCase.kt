package app.session

/** Reads the analytics pseudo id that requests send as User-Pid. */
typealias GetPseudoUuidUseCase = analytics.config.PseudoUidProvider
