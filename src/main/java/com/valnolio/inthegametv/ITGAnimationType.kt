/*
 * An enum with no fields or methods, so only the constant chosen matters.
 */
package com.valnolio.inthegametv

/**
 * Side from which interactions slide in (and to which they slide out).
 */
enum class ITGAnimationType {
    FROM_RIGHT,
    FROM_BOTTOM
}
