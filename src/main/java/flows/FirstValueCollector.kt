package flows

import flowerrors.AbortCollectException
import refs.ObjectHolder

/** Keeps the first value in the holder, then stops the collection by throwing. */
class FirstValueCollector(private val holder: ObjectHolder<Any?>) {
    fun emit(value: Any?) {
        holder.value = value
        throw AbortCollectException(this)
    }
}
