package unnamed

/**
 * Marks a collection that may hold itself.
 */
interface CollectionRef
