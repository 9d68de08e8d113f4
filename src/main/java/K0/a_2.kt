package K0

// Minified name of AndroidX lifecycle's CreationExtras.
typealias a_2 = androidx.lifecycle.viewmodel.CreationExtras
