/*
 * isLifeTime is true only for expiredDate exactly "LIFE_TIME".
 */
package app.identity

data class IdCard(
    val type: String,
    val number: String,
    val expiredDate: String
){
    fun isLifeTime(): Boolean {
        return expiredDate == "LIFE_TIME"
    }

    companion object
}
