package timewindow

/** The name the server response and the arrival-time calculation give [TimeWindow]. */
typealias ArrivalTimeProvider = TimeWindow
