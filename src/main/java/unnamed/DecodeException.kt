/*
 * An exception that has no message or cause of its own.
 */
package unnamed

class DecodeException : Exception()
