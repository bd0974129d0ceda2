/*
 * Icon text fit options, named exactly like the map library's own values.
 */
package unnamed

enum class IconTextFitValue { NONE, WIDTH, HEIGHT, BOTH }
