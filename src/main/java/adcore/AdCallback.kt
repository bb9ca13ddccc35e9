/*
 * Two-outcome callback: handle takes any item, possibly null; onFailure takes a possibly null
 * error.
 */
package adcore

interface AdCallback {
    fun handle(item: Any?)

    fun onFailure(error: Throwable?)
}
