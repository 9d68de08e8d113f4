/*
 * Seven stateless singleton statuses in a sealed hierarchy, so an exhaustive `when` over them
 * needs no else branch.
 */
package app.transition

sealed class Status2 {
    object Pending : Status2()
    object Active : Status2()
    object Paused : Status2()

    object Finished : Status2()
    object Failed : Status2()
    object Cancelled : Status2()
    object Expired : Status2()
}
