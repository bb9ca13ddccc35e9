package app.resource;

import e3.z_2;

/**
 * Transforms a resource using the glide instance and two ints.
 */
public interface ResourceTransformation<T> extends c3.f_2 {

    z_2 transform(com.bumptech.glide.h_2 glide, z_2 resource, int i2, int i3);
}
