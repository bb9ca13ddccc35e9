package support

/** A unique symbol, compared by identity. */
class Marker(private val name: String) {
    override fun toString(): String = name
}
