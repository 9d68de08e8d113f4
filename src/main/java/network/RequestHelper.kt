package network

/** The request signer under the name the interceptors use. */
typealias RequestHelper = ShowTypeController
