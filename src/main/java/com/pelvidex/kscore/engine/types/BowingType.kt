/*
 * String bowing and playing marks, including pizzicato and harmonics.
 */
package com.pelvidex.kscore.engine.types

enum class BowingType {
    DOWN, UP, PIZZICATO, LH_PIZZICATO, HARMONIC
}
