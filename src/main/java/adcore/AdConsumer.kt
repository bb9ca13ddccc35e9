/*
 * A single-method interface, so a lambda can accept one item of any type, null included.
 */
package adcore

fun interface AdConsumer {
    fun accept(item: Any?)
}
