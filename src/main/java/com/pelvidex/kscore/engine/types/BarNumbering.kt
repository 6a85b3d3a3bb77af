/*
 * The bar-numbering settings: no numbers, per system, or every bar.
 */
package com.pelvidex.kscore.engine.types

enum class BarNumbering {
    NONE, EVERY_SYSTEM, EVERY_BAR
}
