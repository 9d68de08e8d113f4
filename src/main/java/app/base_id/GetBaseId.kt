package app.base_id

/** Reads the current base id: the base id action under the name the hosts loader uses. */
typealias GetBaseId = app.cache.baseid.SuspendAction
