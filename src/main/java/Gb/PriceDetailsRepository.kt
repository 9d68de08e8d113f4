package Gb

// Minified name of app.order.detail.PriceDetailsCache.
typealias PriceDetailsRepository = app.order.detail.PriceDetailsCache
