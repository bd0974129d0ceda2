package unnamed

import android.util.Log

object StateLog {
    /**
     * Logs a state that should not occur; the caller then gives up and returns null.
     */
    fun inconsistent(message: String, state: Any?) {
        Log.e("StateLog", message + state)
    }
}
