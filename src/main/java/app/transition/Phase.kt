/*
 * A closed set of twelve stateless singleton phases. Because the class is sealed, a `when` over
 * Phase can cover every case without an else branch.
 */
package app.transition

sealed class Phase() {
    object Idle : Phase()
    object Starting : Phase()
    object Running : Phase()
    object Stopping : Phase()
    object Stopped : Phase()
    object Paused : Phase()
    object Resumed : Phase()
    object Waiting : Phase()
    object Ready : Phase()
    object Blocked : Phase()
    object Done : Phase()
    object Aborted : Phase()
}
