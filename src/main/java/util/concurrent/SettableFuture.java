/*
 * Completes a future from outside. Each setter uses a compare-and-set from null, so only the first
 * completion wins and later calls return false. setFuture can also tie this future to another one.
 */
package util.concurrent;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Objects;

public final class SettableFuture<V> extends AbstractFuture<V> {

  public final boolean set(V value) {
    // Null is stored as the NULL sentinel because a null value field means the future is still
    // pending.
    Object newValue = value == null ? AbstractFuture.NULL : value;
    if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, newValue)) {
      AbstractFuture.complete(this);
      return true;
    }
    return false;
  }

  public final boolean setException(Throwable throwable) {
    AbstractFuture.Failure failure = new AbstractFuture.Failure(Objects.requireNonNull(throwable));
    if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, failure)) {
      AbstractFuture.complete(this);
      return true;
    }
    return false;
  }

  /**
   * If the source is already done, its value is copied now. Otherwise a SetFuture placeholder is
   * installed and a listener finishes the copy later. If this future was already cancelled, the
   * cancellation is passed on to the source.
   */
  public final boolean setFuture(ListenableFuture<? extends V> future) {
    Objects.requireNonNull(future);
    Object currentValue = this.value;
    if (currentValue == null) {
      if (future.isDone()) {
        Object futureValue = AbstractFuture.getFutureValue(future);
        if (!AbstractFuture.ATOMIC_HELPER.casValue(this, null, futureValue)) {
          return false;
        }
        AbstractFuture.complete(this);
        return true;
      }
      AbstractFuture.SetFuture<V> setFuture = new AbstractFuture.SetFuture<>(this, future);
      if (AbstractFuture.ATOMIC_HELPER.casValue(this, null, setFuture)) {
        try {
          future.addListener(setFuture, DirectExecutor.INSTANCE);
        } catch (Throwable error) {
          AbstractFuture.Failure failure;
          try {
            failure = new AbstractFuture.Failure(error);
          } catch (Throwable creationError) {
            // Building the failure can itself fail; fall back to the shared instance
            failure = AbstractFuture.Failure.FALLBACK_INSTANCE;
          }
          // This compare-and-set expects the placeholder, so the failure replaces it only if
          // nothing else has completed the future meanwhile.
          AbstractFuture.ATOMIC_HELPER.casValue(this, setFuture, failure);
        }
        return true;
      }
      // The compare-and-set was lost, so the value is read again to see what completed the future
      // instead.
      currentValue = this.value;
    }
    if (currentValue instanceof AbstractFuture.Cancellation) {
      future.cancel(((AbstractFuture.Cancellation) currentValue).wasInterrupted);
    }
    return false;
  }
}
