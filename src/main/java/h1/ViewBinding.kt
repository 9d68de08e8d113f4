package h1

/** androidx.viewbinding's ViewBinding under the package the callers import it from. */
typealias ViewBinding = androidx.viewbinding.ViewBinding
