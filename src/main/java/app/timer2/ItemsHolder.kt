/*
 * Holds a string list that starts empty and is replaced whole by assignment, with no change
 * notice.
 */
package app.timer2

class ItemsHolder {
    var list: List<String> = listOf()
}
