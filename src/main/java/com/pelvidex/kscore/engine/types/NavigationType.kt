/*
 * Navigation mark kinds, held as an event's TYPE param.
 */
package com.pelvidex.kscore.engine.types

enum class NavigationType {
    CODA, DA_CAPO, DAL_SEGNO, FINE, SEGNO
}
