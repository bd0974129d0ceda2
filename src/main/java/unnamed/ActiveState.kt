/*
 * Holds the one shared instance that a new Waiter's state starts at.
 */
package unnamed

class ActiveState private constructor() {
    companion object {
        val instance = ActiveState()
    }
}
