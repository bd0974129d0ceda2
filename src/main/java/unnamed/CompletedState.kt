/*
 * The finished state of a Waiter, with a resumeToken that may be null.
 */
package unnamed

class CompletedState(val resumeToken: Any?)
