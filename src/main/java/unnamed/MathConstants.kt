package unnamed

import kotlin.math.ln

object MathConstants {
    /**
     * Zoom levels are powers of two, so logBase works in base 2.
     */
    val lnBase = ln(2.0)
}
