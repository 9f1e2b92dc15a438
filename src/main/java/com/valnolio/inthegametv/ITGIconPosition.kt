package com.valnolio.inthegametv

/**
 * Position for the ITG icon
 */
enum class ITGIconPosition {
    /**
     * Which side of the screen the ITG icon is placed on.
     */
    LEFT, RIGHT
}
