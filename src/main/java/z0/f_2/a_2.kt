package z0.f_2

// Minified name of DataStore's Preferences.Key (callers write it as z0.f_2.a_2, Preferences being f_2).
typealias a_2<T> = androidx.datastore.preferences.core.Preferences.Key<T>
