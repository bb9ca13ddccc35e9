/*
 * Waiters block on a private lock monitor that complete notifies, so get does not spin on value.
 * Listeners queue under the same lock until complete swaps the list for null, after which
 * addListener runs each new one directly. SetFuture.run copies a followed future's result in only
 * while value still holds that SetFuture. In the shown code, complete is called only after a
 * winning casValue, so a racing cancel and SetFuture.run cannot both complete the future.
 */
package util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A ListenableFuture whose state is the single field {@code value}: null while pending, a
 * {@link SetFuture} while it follows another future, and then the result for good: {@link #NULL}
 * for a null result, a {@link Failure}, a {@link Cancellation} or the value itself. Subclasses
 * move it on with {@code ATOMIC_HELPER.casValue} and then call {@link #complete}.
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {

  /**
   * Stands for a null result, since null in value means still pending.
   */
  static final Object NULL = new Object();

  /**
   * The updater inside is bound by name to the field called value, so renaming that field makes
   * class initialization throw.
   */
  static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();

  private static final Logger LOG = Logger.getLogger(AbstractFuture.class.getName());

  /**
   * volatile, so isDone and the compare-and-set see other threads' writes without holding lock.
   */
  volatile Object value;

  /**
   * The monitor that get waits on and that guards listeners.
   */
  private final Object lock = new Object();

  /** Listeners waiting for completion; null once {@link #complete} has run. */
  private List<Runnable> listeners = new ArrayList<>();

  protected AbstractFuture() {}

  @Override
  public V get() throws InterruptedException, ExecutionException {
    // isDone is checked once outside the lock as a fast path. The loop rechecks under the lock
    // because complete notifies under it and a wakeup can be spurious.
    if (!isDone()) {
      synchronized (lock) {
        while (!isDone()) {
          lock.wait();
        }
      }
    }
    // value is final once the loop exits, and doneValue turns it into the result or the matching
    // exception.
    return doneValue(value);
  }

  @Override
  public V get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    if (!isDone()) {
      // remaining is recomputed from a fixed deadline after each wait, so wakeups do not extend
      // the total: a 2 s timeout with a wake after 0.5 s leaves about 1.5 s.
      long remaining = unit.toNanos(timeout);
      long deadline = System.nanoTime() + remaining;
      synchronized (lock) {
        while (!isDone()) {
          // A timeout of zero or less throws at once unless the future was already done.
          if (remaining <= 0) {
            throw new TimeoutException("Timed out after " + timeout + " " + unit);
          }
          // timedWait releases lock while waiting, just as Object.wait does with a timeout.
          TimeUnit.NANOSECONDS.timedWait(lock, remaining);
          remaining = deadline - System.nanoTime();
        }
      }
    }
    return doneValue(value);
  }

  @Override
  public boolean isDone() {
    // value is read once into a local, so both checks see the same object, and a SetFuture still
    // counts as pending.
    Object current = value;
    return current != null && !(current instanceof SetFuture);
  }

  @Override
  public boolean isCancelled() {
    return value instanceof Cancellation;
  }

  /** Cancels a pending future; one that follows another future cancels that one as well. */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    // The Cancellation is built before the loop, so a retry after a lost race reuses it.
    Cancellation cancellation = new Cancellation(
        mayInterruptIfRunning, new CancellationException("Future.cancel() was called."));
    Object current = value;
    // Retries while the future is pending or following another. Once value holds a final result,
    // cancel returns false.
    while (current == null || current instanceof SetFuture) {
      // Only the thread whose compare-and-set wins runs complete.
      if (ATOMIC_HELPER.casValue(this, current, cancellation)) {
        complete(this);
        // The followed future is cancelled after this one's state is final, with the same
        // interrupt flag. When its SetFuture later runs, value no longer holds it, so it returns.
        if (current instanceof SetFuture) {
          ((SetFuture<?>) current).future.cancel(mayInterruptIfRunning);
        }
        return true;
      }
      current = value;
    }
    return false;
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    // A null listener or executor throws NullPointerException here, not later when the future
    // completes.
    Objects.requireNonNull(listener);
    Objects.requireNonNull(executor);
    // Under the lock, a non-null list means complete has not taken it yet. complete swaps the list
    // for null under the same lock, so no listener is lost or run twice.
    synchronized (lock) {
      if (listeners != null) {
        // Wrapped in execute, so an executor failure is logged instead of stopping the loop in
        // complete.
        listeners.add(() -> execute(listener, executor));
        return;
      }
    }
    // Runs outside lock when the future is already done, so a direct executor runs the listener
    // without holding it.
    execute(listener, executor);
  }

  /** Wakes the waiters and runs the listeners, in the order they were added. */
  static void complete(AbstractFuture<?> future) {
    List<Runnable> pending;
    synchronized (future.lock) {
      // Taking the list and nulling it under the lock makes every later addListener run its
      // listener directly.
      pending = future.listeners;
      future.listeners = null;
      // Wakes every get waiting on lock. Each rechecks isDone, which already sees the final value
      // set before complete.
      future.lock.notifyAll();
    }
    if (pending != null) {
      // Listeners run after the lock is released, on the completing thread, each handed to its own
      // executor.
      for (Runnable runnable : pending) {
        runnable.run();
      }
    }
  }

  /** The result of a done future in the form {@code value} holds. */
  static Object getFutureValue(ListenableFuture<?> future) {
    // For another AbstractFuture, its stored form is taken as is, so NULL, a Failure or a plain
    // value carries over unchanged.
    if (future instanceof AbstractFuture) {
      Object result = ((AbstractFuture<?>) future).value;
      if (result instanceof Cancellation) {
        // the interrupt belonged to the other future's task, not to ours
        return new Cancellation(false, ((Cancellation) result).cause);
      }
      // A source that is pending or following another future falls through to the blocking path
      // below.
      if (result != null && !(result instanceof SetFuture)) {
        return result;
      }
    }
    // Cancellation is checked first, so a future already cancelled returns before get is called.
    if (future.isCancelled()) {
      return new Cancellation(false, null);
    }
    try {
      Object result = getUninterruptibly(future);
      // A null result is stored as NULL, because null in value would mean pending again.
      return result == null ? NULL : result;
    } catch (ExecutionException e) {
      // The ExecutionException is unwrapped to its cause, so the owner's get wraps that cause only
      // once.
      return new Failure(e.getCause() != null ? e.getCause() : e);
    } catch (CancellationException e) {
      return new Cancellation(false, e);
    } catch (Throwable t) {
      // Any other throwable, an Error included, becomes a Failure instead of escaping the
      // listener.
      return new Failure(t);
    }
  }

  private static Object getUninterruptibly(ListenableFuture<?> future) throws ExecutionException {
    boolean interrupted = false;
    try {
      // Keeps waiting through interrupts and restores the interrupt flag on exit, so the calling
      // thread still sees it.
      while (true) {
        try {
          return future.get();
        } catch (InterruptedException e) {
          interrupted = true;
        }
      }
    } finally {
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
    }
  }

  private static void execute(Runnable listener, Executor executor) {
    try {
      // A RuntimeException from the executor, such as a rejected task, is logged at SEVERE and not
      // rethrown, so the remaining listeners still run.
      executor.execute(listener);
    } catch (RuntimeException e) {
      LOG.log(Level.SEVERE, "Listener " + listener + " with executor " + executor + " failed", e);
    }
  }

  @SuppressWarnings("unchecked")
  private V doneValue(Object result) throws ExecutionException {
    if (result instanceof Cancellation) {
      // Each get throws a fresh CancellationException, with the stored cause, such as the one made
      // in cancel, attached.
      CancellationException e = new CancellationException("Task was cancelled.");
      e.initCause(((Cancellation) result).cause);
      throw e;
    }
    if (result instanceof Failure) {
      // The stored throwable is wrapped in ExecutionException, as the Future contract requires.
      throw new ExecutionException(((Failure) result).exception);
    }
    // NULL maps back to null, and any other object is the result itself, cast unchecked.
    return result == NULL ? null : (V) result;
  }

  static final class AtomicHelper {
    @SuppressWarnings("rawtypes")
    private static final AtomicReferenceFieldUpdater<AbstractFuture, Object> VALUE =
        AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value");

    boolean casValue(AbstractFuture<?> future, Object expect, Object update) {
      return VALUE.compareAndSet(future, expect, update);
    }
  }

  static final class Failure {
    static final Failure FALLBACK_INSTANCE =
        new Failure(new Throwable("Failure occurred while trying to finish a future."));

    final Throwable exception;

    Failure(Throwable exception) {
      // The throwable must be non-null, which getFutureValue ensures by falling back to the
      // ExecutionException itself.
      this.exception = Objects.requireNonNull(exception);
    }
  }

  static final class Cancellation {
    /**
     * Whether cancel was asked to interrupt; every copy that getFutureValue makes sets it to
     * false.
     */
    final boolean wasInterrupted;
    final Throwable cause;

    Cancellation(boolean wasInterrupted, Throwable cause) {
      this.wasInterrupted = wasInterrupted;
      this.cause = cause;
    }
  }

  /** Listener on the followed future: copies its result into the owner unless it was cancelled. */
  static final class SetFuture<V> implements Runnable {
    final AbstractFuture<V> owner;
    final ListenableFuture<? extends V> future;

    SetFuture(AbstractFuture<V> owner, ListenableFuture<? extends V> future) {
      this.owner = owner;
      this.future = future;
    }

    @Override
    public void run() {
      // Returns when value no longer holds this SetFuture, for example after cancel replaced it,
      // so a cancelled owner is not overwritten.
      if (owner.value != this) {
        return;
      }
      // The compare-and-set expects this exact SetFuture, so if cancel wins in between, the copied
      // result is dropped and complete does not run a second time.
      if (ATOMIC_HELPER.casValue(owner, this, getFutureValue(future))) {
        complete(owner);
      }
    }
  }
}
