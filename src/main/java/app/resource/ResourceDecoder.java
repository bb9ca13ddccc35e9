/*
 * Declares canDecode and decode, which turn a T into a Glide Resource of Z; either may throw
 * IOException.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder<T, Z> {

    boolean canDecode(T t, Options options) throws IOException;
    Resource<Z> decode(T t, int i2, int i3, Options options) throws IOException;
}
