package support

/**
 * The storage of a ring buffer: elements from head up to tail, wrapping around. The length stays
 * a power of two, so callers wrap an index by masking it with size - 1.
 */
class RingQueue<T> {
    var elements: Array<Any?> = arrayOfNulls(16)
    var head = 0
    var tail = 0
}
