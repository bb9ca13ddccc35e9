/*
 * A Glide Key that can also transform a Resource, given the Glide instance and two int arguments.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceTransformation<T> extends com.bumptech.glide.load.Key {

    Resource transform(com.bumptech.glide.Glide glide, Resource resource, int i2, int i3);
}
