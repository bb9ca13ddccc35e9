/*
 * A Glide Encoder of Resource<T> that also picks its EncodeStrategy from the given Options.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends com.bumptech.glide.load.Encoder<Resource<T>> {
    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(Options options);
}
