/*
 * Icon anchor positions, whose names match the map library's constants one for one.
 */
package unnamed

enum class IconAnchorValue { CENTER, LEFT, RIGHT, TOP, BOTTOM, TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }
