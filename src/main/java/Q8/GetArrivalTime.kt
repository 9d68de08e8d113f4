package Q8

// Minified name of app.provider2.DefaultArrivalTimeCalculator.
typealias GetArrivalTime = app.provider2.DefaultArrivalTimeCalculator
