/*
 * Value type that pairs a timer lifecycle code with a ticker state, next to the state types it
 * draws on. Equality and hashing use both fields. The TimerCode objects are singletons, so codes
 * compare by identity.
 */
package app.timer

class Timer2(val code: TimerCode, val type: TickerState) {
    interface TimerCode {

        object Idle : TimerCode
        object Started : TimerCode
        object Stopped : TimerCode
        object Paused : TimerCode
        object Resumed : TimerCode
        object Finished : TimerCode

        object Cancelled : TimerCode
        object Failed : TimerCode
    }

    interface TickerState {
        data class Ticker(val lastExecutionTime: Long) : TickerState

        /**
         * Range state with bounds min and max and a current position. The optional expiredText
         * defaults to null.
         */
        data class Reversed(
            val min: Long,
            val max: Long,
            val current: Long,
            val expiredText: String? = null
        ) : TickerState

    }

    interface ExpiryState {

        data class Running(
            val min: Long,
            val max: Long,
            val current: Long
        ) : ExpiryState

        data class Tick(
            val executionTime: Long
        ) : ExpiryState

        data class Expired(
            val text: String? = "",
        ) : ExpiryState

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Timer2) return false

        if (code != other.code) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Combines the hash of code with the hash of type using the multiplier 31. This matches
        // equals, which compares the same two fields.
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Timer(code=$code, type=$type)"
    }
}
