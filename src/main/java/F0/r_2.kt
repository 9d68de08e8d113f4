package F0

/** The owner-lazy helper of fragment view models: a() resolves the owner that a lazy holds. */
object r_2 {
    @JvmStatic
    fun <T> a(owner: Lazy<T>): T = owner.value
}
