/*
 * Names the arpeggio styles; only NORMAL is defined here.
 */
package com.pelvidex.kscore.engine.types

enum class ArpeggioType {
    NORMAL
}
