/*
 * Text justification options, matching the map library's constants by name.
 */
package unnamed

enum class TextJustifyValue { AUTO, LEFT, CENTER, RIGHT }
