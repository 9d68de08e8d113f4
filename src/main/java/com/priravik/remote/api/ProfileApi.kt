package com.priravik.remote.api

/** The driver's profile API under the name the login screens import it by. */
typealias ProfileApi = api.remote.DriverProfileApi
