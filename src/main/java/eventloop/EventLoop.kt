/*
 * Provides an event-loop base that keeps a packed use count and a lazily created ring buffer of
 * queued tasks. enqueue appends a task and doubles the ring when it fills. runNextTask removes and
 * runs one task, and nextTime calls it to report whether work was done. Use-count changes can call
 * shutdown once no users remain, but only after the loop has had a non-unconfined user.
 */
package eventloop

import support.RingQueue

abstract class EventLoop : TaskDispatcher() {
    /**
     * Packs two counts into one value: each unconfined user adds 2^32 and each other user adds 1.
     * For example, one unconfined user and two others give 4294967298.
     */
    var useCount = 0L
    /**
     * Set by the first non-unconfined user and never cleared here, so it controls whether shutdown
     * can run.
     */
    var isShared = false

    /**
     * Stays null until the first enqueue, and runNextTask treats null as empty.
     */
    var unconfinedQueue: RingQueue<QueuedTask<*>>? = null

    public fun enqueue(task: QueuedTask<*>) {
        var queue = unconfinedQueue
        if (queue === null) {
            queue = RingQueue()
            unconfinedQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        // Masking with size-1 wraps the index, which needs a power-of-two array length, and
        // doubling keeps it one.
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // the ring is full: double it and unwrap it so that it starts at index 0
            val size = elements.size
            val grown = arrayOfNulls<Any>(size shl 1)
            // With size 8 and head 3, slots 3 to 7 move to 0 to 4 and slots 0 to 2 move to 5 to 7,
            // then tail becomes 8.
            elements.copyInto(grown, startIndex = head)
            queue.elements.copyInto(grown, destinationOffset = queue.elements.size - queue.head, endIndex = queue.head)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }
    /**
     * Runs at most one task as a side effect, returning 0 if one ran and Long.MAX_VALUE if the
     * queue was empty.
     */
    public open fun nextTime(): Long {
        return if (!runNextTask()) Long.MAX_VALUE else 0L
    }
    public fun runNextTask(): Boolean {
        val queue = unconfinedQueue ?: return false
        val head = queue.head
        var next: Any? = null
        if (head != queue.tail) {
            val elements = queue.elements
            next = elements[head]
            // Clearing the slot drops the array's reference to the task.
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
        }
        val task = next as QueuedTask<*>? ?: return false
        // The head has already advanced, so a task that enqueues more work finds a consistent
        // queue.
        task.run()
        return true
    }

    public fun decrementUseCount(unconfined: Boolean) {
        useCount -= if (unconfined) 4294967296L else 1L
        // Continues only when the combined count is zero or less, meaning no users of either kind
        // remain.
        if (useCount > 0L) return

        // the debug flag is read but not acted on
        DebugSettings.ASSERTIONS_ENABLED
        if (isShared) shutdown()
    }

    public open fun shutdown() {}

    public fun incrementUseCount(unconfined: Boolean) {
        useCount += if (unconfined) 4294967296L else 1L
        if (!unconfined) isShared = true
    }

    companion object {
        const val BASE_COUNT = 0
    }
}
