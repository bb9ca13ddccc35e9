/*
 * A single-method interface, so a lambda can supply a value of any type, null included.
 */
package flagcore

fun interface ValueSupplier {
    fun get(): Any?
}
