/*
 * The TYPE of a DURATION event; performance sounds notes only for CHORD.
 */
package com.pelvidex.kscore.engine.types

enum class DurationType {
    CHORD, REST
}
