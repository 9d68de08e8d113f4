package Ok

// Minified names of kotlinx.serialization's CompositeDecoder and CompositeEncoder.
typealias c_2 = kotlinx.serialization.encoding.CompositeDecoder
typealias d_2 = kotlinx.serialization.encoding.CompositeEncoder
