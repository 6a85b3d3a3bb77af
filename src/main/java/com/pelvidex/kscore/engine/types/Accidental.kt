/*
 * Lists the five accidentals, from double flat to double sharp.
 */
package com.pelvidex.kscore.engine.types

enum class Accidental {
    DOUBLE_FLAT, FLAT, NATURAL, SHARP, DOUBLE_SHARP
}
