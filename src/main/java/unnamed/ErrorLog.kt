package unnamed

import android.util.Log

object ErrorLog {
    /**
     * Logs a value that has no counterpart as an error.
     */
    fun unsupported(message: String, value: Any?) {
        Log.e("ErrorLog", message + value)
    }
}
