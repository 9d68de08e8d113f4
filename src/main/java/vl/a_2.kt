package vl

import org.maplibre.android.style.expressions.Expression

/**
 * Minified name of MapLibre's Expression factory methods that the map layers use; each forwards
 * to the library's method named beside it.
 */
object a_2 {
    /** all */
    @JvmStatic
    fun b(vararg input: Expression): Expression = Expression.all(*input)

    /** switchCase */
    @JvmStatic
    fun C(vararg input: Expression): Expression = Expression.switchCase(*input)

    /** color */
    @JvmStatic
    fun d(color: Int): Expression = Expression.color(color)

    /** concat */
    @JvmStatic
    fun e(vararg input: Expression): Expression = Expression.concat(*input)

    /** toNumber */
    @JvmStatic
    fun E(input: Expression): Expression = Expression.toNumber(input)

    /** get */
    @JvmStatic
    fun i(key: String): Expression = Expression.get(key)

    /** gt */
    @JvmStatic
    fun k(compareOne: Expression, compareTwo: Number): Expression = Expression.gt(compareOne, compareTwo)

    /** has */
    @JvmStatic
    fun l(key: String): Expression = Expression.has(key)

    /** literal number */
    @JvmStatic
    fun q(number: Number): Expression = Expression.literal(number)

    /** literal string */
    @JvmStatic
    fun s(string: String): Expression = Expression.literal(string)

    /** not */
    @JvmStatic
    fun v(input: Expression): Expression = Expression.not(input)

    /** rgb */
    @JvmStatic
    fun x(red: Number, green: Number, blue: Number): Expression = Expression.rgb(red, green, blue)
}
