package api

/** The driver's profile API under the name the phone login screen imports it by. */
typealias ProfileApi = api.remote.DriverProfileApi
