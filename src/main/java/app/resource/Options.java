package app.resource;

import java.security.MessageDigest;

public final class Options implements c3.f_2 {

    public final y3.b_2 values = new y3.b_2<>();

    /**
     * Feeds every stored option into the digest in map index order. Each option's key bytes are
     * encoded once and cached on the Option.
     */
    @Override
    public final void a(MessageDigest messageDigest) {
        int i2 = 0;
        while (true) {
            q.h_2 map = this.values;
            if (i2 >= map.t) {
                return;
            }
            Option option = (Option) map.h(i2);
            Object newInstance = this.values.l(i2);
            Option.KeyUpdater keyUpdater = option.updater;
            if (option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(c3.f_2.a);
            }

            keyUpdater.update(option.keyBytes, newInstance, messageDigest);
            i2++;
        }
    }


    /**
     * A stored null is returned as null. The option's default is used only when the key is absent.
     */
    public final <T> T getOptionValue(Option<T> option) {
        y3.b_2 map = this.values;
        return map.containsKey(option) ? (T) map.getOrDefault(option, null) : (T) option.value;
    }

    @Override
    public final String toString() {
        return android.support.v4.media.c_2.b("Options{values=").append(this.values).append('}').toString();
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
