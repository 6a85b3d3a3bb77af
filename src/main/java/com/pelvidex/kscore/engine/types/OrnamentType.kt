/*
 * Ornament kinds; an Ornament pairs one with accidentals above and below.
 */
package com.pelvidex.kscore.engine.types

enum class OrnamentType {
    MORDENT, LOWER_MORDENT, TRILL, TURN
}
