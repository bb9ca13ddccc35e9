/*
 * A single-method interface, so a lambda can serve as the destroy step of an ad.
 */
package adcore

fun interface DestroyableAd {
    fun destroy()
}
