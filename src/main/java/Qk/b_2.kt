package Qk

// Minified name of kotlinx.serialization's Json (its callers' b and c are decodeFromString and encodeToString).
typealias b_2 = kotlinx.serialization.json.Json
