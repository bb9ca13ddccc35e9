package tasks

/** Runs after a task has finished, with that task. */
fun interface TaskContinuation {
    fun then(task: PendingTask): Any?
}
