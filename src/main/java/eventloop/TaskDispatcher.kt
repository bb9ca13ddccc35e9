package eventloop

/** The base of task loops such as EventLoop. */
abstract class TaskDispatcher
