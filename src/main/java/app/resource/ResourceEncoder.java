package app.resource;

import e3.z_2;

/**
 * An encoder that also picks its encode strategy from the options.
 */
public interface ResourceEncoder<T> extends c3.d_2<z_2<T>> {
    c3.c_2 getEncodeStrategy(Options options);
}
