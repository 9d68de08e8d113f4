package app.request

// Coil's image requests and results under the names the image callers give them.
typealias RequestSource = coil.request.ImageResult

typealias CachedRequest = coil.request.SuccessResult

typealias DirectRequest = coil.request.ErrorResult

typealias SuccessfulLoadResult = coil.request.SuccessResult

typealias FailedLoadResult = coil.request.ErrorResult

typealias ImageRequest = coil.request.ImageRequest

typealias ImageLoadRequest = coil.request.ImageRequest
