package arrivaltime

import com.quararo.arrival_time.ArrivalTimeViewModel

/** What the arrival-time dialog asks of the app component: a new view model on every call. */
interface ArrivalTimeDependencies {
    fun arrivalTimeViewModel(): ArrivalTimeViewModel
}
