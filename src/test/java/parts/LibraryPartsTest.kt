/*
 * Robolectric tests for library pieces: SettableFuture's one-shot completion, chaining and racing
 * setters; EventLoop's task queue and use-count shutdown; CrashlyticsCallbacks dispatch;
 * firstElement on a ValueStream; and convertDuration. Each test builds the object directly, often
 * as an anonymous subclass, and checks results through counters or Robolectric's captured log. The
 * helper `first` runs firstElement synchronously, which works only because none of the streams
 * used suspend.
 */
package parts

import adcore.DestroyableAd
import adutil.PendingAction
import crashlytics.CrashlyticsCallbacks
import crashlytics.convertDuration
import crashlytics.firstElement
import eventloop.EventLoop
import eventloop.QueuedTask
import flows.ValueStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import tasks.PendingTask
import timing.DurationScale
import util.concurrent.SettableFuture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine

@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {

    @Test
    fun settableFutureCompletesOnceAndRunsItsListeners() {
        val future = SettableFuture<String>()
        val runs = AtomicInteger()
        // Runnable::run as the executor runs the listener on the completing thread at once, so the
        // count can be read straight after set.
        future.addListener({ runs.incrementAndGet() }, Runnable::run)
        assertFalse(future.isDone)
        // The first set wins; a later set or setException returns false and leaves "a" in place.
        assertTrue(future.set("a"))
        assertFalse(future.set("b"))
        assertFalse(future.setException(RuntimeException()))
        assertEquals("a", future.get())
        // Three completion attempts still ran the listener exactly once.
        assertEquals(1, runs.get())

        val failed = SettableFuture<String>()
        val cause = IllegalStateException("x")
        assertTrue(failed.setException(cause))
        // get wraps the stored failure in an ExecutionException whose cause is the original
        // exception.
        assertSame(cause, assertThrows(ExecutionException::class.java) { failed.get() }.cause)

        val empty = SettableFuture<String?>()
        // null counts as a value: set(null) completes the future and get returns null.
        assertTrue(empty.set(null))
        assertNull(empty.get())
    }

    @Test
    fun setFutureFollowsTheSourceAndHandsOnACancel() {
        val done = SettableFuture<String>().apply { set("done") }
        val copy = SettableFuture<String>()
        // Following an already finished future copies its result at once.
        assertTrue(copy.setFuture(done))
        assertEquals("done", copy.get())

        val source = SettableFuture<String>()
        val follower = SettableFuture<String>()
        assertTrue(follower.setFuture(source))
        assertFalse(follower.isDone)
        // While following a pending source, the follower is not done, yet it refuses a direct set;
        // it completes when the source does.
        assertFalse(follower.set("too early"))
        source.set("later")
        assertEquals("later", follower.get())

        val pending = SettableFuture<String>()
        val cancelled = SettableFuture<String>()
        cancelled.setFuture(pending)
        // Cancelling a follower passes the cancel on to the future it follows.
        assertTrue(cancelled.cancel(true))
        assertTrue(pending.isCancelled)

        val alreadyCancelled = SettableFuture<String>().apply { cancel(false) }
        val handedOn = SettableFuture<String>()
        // When the receiver is already cancelled, setFuture returns false and cancels the offered
        // future instead.
        assertFalse(alreadyCancelled.setFuture(handedOn))
        assertTrue(handedOn.isCancelled)
    }

    @Test
    fun onlyOneOfManyRacingSettersWins() {
        repeat(20) {
            val future = SettableFuture<Int>()
            val start = CountDownLatch(1)
            val wins = AtomicInteger()
            // Eight threads wait on one latch so their set calls land as close together as
            // possible; in each of the 20 rounds exactly one must return true.
            val threads = (0 until 8).map { i -> Thread { start.await(); if (future.set(i)) wins.incrementAndGet() } }
            threads.forEach { it.start() }
            start.countDown()
            threads.forEach { it.join() }
            assertEquals(1, wins.get())
        }
    }

    @Test
    fun eventLoopRunsTasksInOrderAcrossRingGrowth() {
        val loop = object : EventLoop() {}
        val ran = mutableListOf<Int>()
        fun task(i: Int) = object : QueuedTask<Unit> { override fun run() { ran.add(i) } }
        // Each task appends its number to ran; -1 marks these warm-up tasks.
        repeat(5) { loop.enqueue(task(-1)) }
        repeat(5) { loop.runNextTask() } // moves the head off 0 before the ring fills
        (0 until 40).forEach { loop.enqueue(task(it)) }
        // nextTime is 0 while a queued task is ready to run.
        assertEquals(0L, loop.nextTime())
        while (loop.runNextTask()) { }
        // All 45 tasks ran in enqueue order: five -1 entries, then 0 through 39.
        assertEquals(List(5) { -1 } + (0 until 40).toList(), ran)
        // With nothing queued, nextTime reports Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, loop.nextTime())
        assertFalse(object : EventLoop() {}.runNextTask())
    }

    @Test
    fun eventLoopShutsDownWhenItsLastSharedUserLeaves() {
        var shutdowns = 0
        val loop = object : EventLoop() { override fun shutdown() { shutdowns++ } }
        loop.incrementUseCount(true)
        loop.decrementUseCount(true)
        assertEquals(0, shutdowns) // only unconfined users: never shared
        loop.incrementUseCount(false)
        loop.incrementUseCount(true)
        loop.decrementUseCount(false)
        assertEquals(0, shutdowns)
        // Trace: inc(false) and inc(true) make two users; dropping the false one leaves one;
        // dropping the true one reaches zero, and since a false user took part, shutdown runs
        // once.
        loop.decrementUseCount(true)
        assertEquals(1, shutdowns)
    }

    @Test
    fun crashlyticsCallbacksActOnWhatTheyReceive() {
        val callbacks = CrashlyticsCallbacks()
        var performed = 0
        var destroyed = 0
        // handle runs a PendingAction and accept destroys a DestroyableAd, each exactly once.
        callbacks.handle(PendingAction { performed++ })
        callbacks.accept(DestroyableAd { destroyed++ })
        assertEquals(1, performed)
        assertEquals(1, destroyed)
        // handle casts its argument, so anything other than an action throws ClassCastException.
        assertThrows(ClassCastException::class.java) { callbacks.handle("not an action") }
        assertEquals(0, callbacks.get())

        val failure = RuntimeException("offline")
        // A failed task yields null and logs its exception under FirebaseCrashlytics.
        assertNull(callbacks.then(task(false, failure)))
        assertSame(failure, ShadowLog.getLogsForTag("FirebaseCrashlytics").single().throwable)
        // A successful task also yields null but logs nothing, so the count stays at 1.
        assertNull(callbacks.then(task(true, null)))
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseCrashlytics").size)
    }

    /**
     * A PendingTask with a fixed outcome, so then can be driven without a real task.
     */
    private fun task(successful: Boolean, error: Exception?) = object : PendingTask {
        override fun isSuccessful() = successful
        override fun getException() = error
    }

    private fun <T> first(stream: ValueStream<T>): Result<T> {
        var result: Result<T>? = null
        // The coroutine starts on the calling thread; if the stream suspended, the continuation
        // would not have run yet and result!! would throw NullPointerException.
        suspend { stream.firstElement() }.startCoroutine(Continuation(EmptyCoroutineContext) { result = it })
        return result!!
    }

    @Test
    fun firstElementTakesTheFirstValueEvenNullAndRefusesAnEmptyStream() {
        var emitted = 0
        // emitted stays 1: collection stops after "a", so the loop never emits "b".
        assertEquals("a", first<String> { c -> listOf("a", "b").forEach { emitted++; c.emit(it) } }.getOrThrow())
        assertEquals(1, emitted)
        // A leading null is a real first element, not a sign of an empty stream.
        assertNull(first<String?> { c -> c.emit(null); c.emit("b") }.getOrThrow())
        // A stream that emits nothing fails with NoSuchElementException.
        assertTrue(first<String> { } .exceptionOrNull() is NoSuchElementException)
    }

    @Test
    fun convertDurationTruncatesBetweenScales() {
        // Conversion truncates: 1500 ms gives 1 s, not 2.
        assertEquals(1L, convertDuration(1500, DurationScale.MILLISECONDS, DurationScale.SECONDS))
        assertEquals(90_000L, convertDuration(90, DurationScale.SECONDS, DurationScale.MILLISECONDS))
        // Long.MAX_VALUE / 2 days overflows in nanoseconds, so the result clamps at
        // Long.MAX_VALUE.
        assertEquals(Long.MAX_VALUE, convertDuration(Long.MAX_VALUE / 2, DurationScale.DAYS, DurationScale.NANOSECONDS))
    }
}
