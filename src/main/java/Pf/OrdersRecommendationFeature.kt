package Pf

// Minified name of di.recommendation_orders.OrdersRecommendationFeature.
typealias OrdersRecommendationFeature = di.recommendation_orders.OrdersRecommendationFeature
