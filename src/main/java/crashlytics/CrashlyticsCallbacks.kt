/*
 * Gathers small callback adapters into one class and adds two stream and duration helpers. Each
 * interface method casts its argument to one type and acts on it, logs a failed task, or returns a
 * fixed null. The companion creates three separate instances and two handlers once, when it loads.
 * firstElement collects a stream only up to its first value, and convertDuration converts a value
 * between two scales.
 */
package crashlytics

import android.util.Log

import refs.ObjectHolder

import java.util.NoSuchElementException

import adclient.AdBridge

import adutil.PendingAction

import adcore.AdBridgeSource
import adcore.AdCallback
import adcore.AdConsumer
import adcore.AdHandler
import adcore.DestroyableAd
import adcore.FlaggedAdHandler
import adcore.IndexedAdHandler

import support.Marker

import flagvalues.FlagValues

import flagcore.FlagRegistry
import flagcore.ValueSupplier

import tasks.PendingTask
import tasks.TaskContinuation

import timing.DurationScale

import flows.FirstValueCollector
import flows.ValueStream

import flowerrors.AbortCollectException

import flowsymbols.FlowSymbols

open class CrashlyticsCallbacks() : AdCallback, AdConsumer, AdBridgeSource, TaskContinuation, ValueSupplier {

    // the argument is not used
    constructor(variant: Int) : this()

    /**
     * toInt keeps only the low 32 bits of the long, so values outside the Int range wrap around.
     */
    override fun get(): Any? {
        // the registry is read before the value, the result is not used
        FlagRegistry.ALL
        return FlagValues.DEFAULT.snapshot().longValue().toInt()
    }

    /**
     * A null item, or one that is not a PendingAction, makes the cast throw before perform runs.
     */
    override fun handle(item: Any?) {
        (item as PendingAction).perform()
    }

    override fun accept(item: Any?) {
        (item as DestroyableAd).destroy()
    }

    /**
     * Returns null in both cases, so the task's exception is only logged and never rethrown.
     */
    override fun then(task: PendingTask): Any? {
        if (!task.isSuccessful()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException())
        }
        return null
    }

    /**
     * Does nothing, so failures reported here are dropped.
     */
    override fun onFailure(error: Throwable?) {

    }

    override fun adBridge(): AdBridge? {
        return null
    }

    companion object {
        @JvmField
        val handler = AdHandler()

        @JvmField
        val primary = CrashlyticsCallbacks()

        @JvmField
        val indexedHandler = IndexedAdHandler(0)

        @JvmField
        val flaggedHandler = FlaggedAdHandler(1)

        @JvmField
        val secondary = CrashlyticsCallbacks()

        @JvmField
        val NONE = Marker("NONE")

        @JvmField
        val PENDING = Marker("PENDING")

        @JvmField
        val tertiary = CrashlyticsCallbacks()
    }
}

/**
 * An AbortCollectException owned by this collector ends collection early as normal. One from
 * another collector, such as a nested firstElement, is rethrown.
 */
suspend fun <T> ValueStream<T>.firstElement(): T {
    val result = ObjectHolder<Any?>()
    // The NO_VALUE sentinel tells an empty stream apart from one whose first element is null.
    result.value = FlowSymbols.NO_VALUE
    val collector = FirstValueCollector(result)
    try {
        collect(collector)
    } catch (e: AbortCollectException) {
        if (e.owner !== collector) {
            throw e
        }
    }
    // If the value is still the sentinel, the stream completed without emitting anything.
    if (result.value === FlowSymbols.NO_VALUE) {
        throw NoSuchElementException("Expected at least one element")
    }
    @Suppress("UNCHECKED_CAST")
    return result.value as T
}

fun convertDuration(value: Long, sourceUnit: DurationScale, targetUnit: DurationScale): Long =
    targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
