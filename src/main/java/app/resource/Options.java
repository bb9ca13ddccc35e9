/*
 * Holds chosen values per Option and acts as a Glide Key. updateDiskCacheKey feeds each entry's
 * key bytes and value to that option's updater. getOptionValue falls back to the option's own
 * default for options that are absent from the map. Equality and hash follow the map.
 */
package app.resource;

import java.security.MessageDigest;

public final class Options implements com.bumptech.glide.load.Key {

    public final com.bumptech.glide.util.CachedHashCodeArrayMap values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int i2 = 0;
        while (true) {
            androidx.collection.SimpleArrayMap map = this.values;
            if (i2 >= map.size()) {
                return;
            }
            Option option = (Option) map.keyAt(i2);
            Object newInstance = this.values.valueAt(i2);
            Option.KeyUpdater keyUpdater = option.updater;
            // Computed once per Option and cached in its volatile field; two threads may both
            // compute the bytes, but with the same result.
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(com.bumptech.glide.load.Key.CHARSET);
            }

            keyUpdater.update(option.keyBytes, newInstance, messageDigest);
            i2++;
        }
    }


    public final <T> T getOptionValue(Option<T> option) {
        com.bumptech.glide.util.CachedHashCodeArrayMap map = this.values;
        // containsKey is checked first, so an option stored with a null value returns null rather
        // than its default.
        return map.containsKey(option) ? (T) map.getOrDefault(option, null) : (T) option.value;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Options{values=").append(this.values).append('}').toString();
    }
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            Options other = (Options) obj;
            return this.values.equals(other.values);
        }
        return false;
    }
    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }
}
