/*
 * An AdHandler that holds a private int index given at construction.
 */
package adcore

class IndexedAdHandler(private val index: Int) : AdHandler()
