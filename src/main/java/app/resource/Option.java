/*
 * Describes a named option with a default value and a KeyUpdater that writes the option's value
 * into a MessageDigest. Options uses these to build cache keys and to look up values.
 */
package app.resource;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    /**
     * Adds nothing to the digest, so options made through of() never change a cache key.
     */
    public static final KeyUpdater<Object> NO_OP_UPDATER = new KeyUpdater<Object>() {
        @Override
        public final void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };

    public final String key;

    public final T value;
    public final KeyUpdater<T> updater;
    /**
     * The key's bytes, filled in lazily by Options and then reused.
     */
    public volatile byte[] keyBytes;

    public interface KeyUpdater<T> {
        void update(byte[] arr, T t, MessageDigest messageDigest);
    }

     public Option(String key, T value, KeyUpdater<T> updater) {
        // TextUtils.isEmpty rejects both a null and an empty key.
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = key;
        this.value = value;

         this.updater = updater;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Option{key='").append(this.key).append('\'').append('}').toString();
    }

    public static Option of(Object value, String key) {
        return new Option(key, value, NO_OP_UPDATER);
    }
    @Override
    public final boolean equals(Object obj) {
        // Equality and hash use only the key, so two options with the same key but different
        // values or updaters count as one entry in a map.
        if (obj instanceof Option) {
            Option option = (Option) obj;
            return this.key.equals(option.key);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }
}
