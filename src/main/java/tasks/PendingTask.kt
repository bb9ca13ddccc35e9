package tasks

/** A task's outcome once it has finished. */
interface PendingTask {
    fun isSuccessful(): Boolean

    fun getException(): Exception?
}
