/*
 * Holds one integer mode, set at construction and never changed.
 */
package unnamed

class DispatchMode(val mode: Int)
