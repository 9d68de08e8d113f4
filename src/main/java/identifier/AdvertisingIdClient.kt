package identifier

/** Play services' AdvertisingIdClient under the name the project's imports use. */
typealias AdvertisingIdClient = com.google.android.gms.ads.identifier.AdvertisingIdClient
