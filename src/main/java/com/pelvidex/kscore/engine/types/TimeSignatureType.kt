/*
 * Time signature kinds; the third item of a saved voice's "time" list.
 */
package com.pelvidex.kscore.engine.types

enum class TimeSignatureType {
    COMMON, CUT_COMMON, CUSTOM
}
