/*
 * An AdHandler that holds a private int flag given at construction.
 */
package adcore

class FlaggedAdHandler(private val flag: Int) : AdHandler()
