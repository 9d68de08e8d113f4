package Sk

// Minified name of kotlinx.serialization's SerializersModule.
typealias b_2 = kotlinx.serialization.modules.SerializersModule
