/*
 * A single-method interface, so a lambda can supply the no-argument perform step.
 */
package adutil

fun interface PendingAction {
    fun perform()
}
