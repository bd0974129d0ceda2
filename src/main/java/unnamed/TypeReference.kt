/*
 * Holds a class, possibly primitive, for toBoxedClass to box.
 */
package unnamed

class TypeReference(val type: Class<*>)
