/*
 * Writes info and warning lines to the platform log under one tag.
 */
package unnamed

import android.util.Log

object Diagnostics {
    fun info(message: String) {
        Log.i("Diagnostics", message)
    }

    fun warn(message: String) {
        Log.w("Diagnostics", message)
    }
}
