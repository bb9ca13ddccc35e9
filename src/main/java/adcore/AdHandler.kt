package adcore

/** A handler of ad events; FlaggedAdHandler and IndexedAdHandler are its keyed kinds. */
open class AdHandler
