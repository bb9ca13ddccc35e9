package app.resource;

import e3.z_2;

import java.io.IOException;

/**
 * Input is checked with canDecode, then decoded with two int arguments.
 */
public interface ResourceDecoder<T, Z> {

    boolean canDecode(T t, Options options) throws IOException;
    z_2<Z> decode(T t, int i2, int i3, Options options) throws IOException;
}
