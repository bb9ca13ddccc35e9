package eventloop

/** A task that EventLoop queues and later runs with run(). */
interface QueuedTask<T> : Runnable
