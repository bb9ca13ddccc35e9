package flowerrors

import kotlin.coroutines.cancellation.CancellationException

/** Thrown by a collector to end a collection early; owner is that collector. */
class AbortCollectException(val owner: Any) : CancellationException("Flow was aborted, no more elements needed")
