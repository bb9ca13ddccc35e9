package flows

/** A cold stream: collect hands each of its values, in order, to the collector's emit. */
fun interface ValueStream<T> {
    suspend fun collect(collector: FirstValueCollector)
}
