/*
 * Text transform options, matching the map library's constants by name.
 */
package unnamed

enum class TextTransformValue { NONE, UPPERCASE, LOWERCASE }
