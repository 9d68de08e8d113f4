package Nk

// Minified name of kotlinx.serialization's SerialDescriptor.
typealias f_2 = kotlinx.serialization.descriptors.SerialDescriptor
