/*
 * Holds one fixed integer size, given at construction.
 */
package unnamed

class SizedPool(val size: Int)
