package app.network

import java.io.IOException

/** The backend answered 500: the call fails as a network error after the state is published. */
class ServerFaultException : IOException("Server fault (HTTP 500)")
