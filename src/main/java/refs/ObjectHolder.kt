package refs

/** A mutable box, for a value that a callee fills in. */
class ObjectHolder<T> {
    var value: T? = null
}
