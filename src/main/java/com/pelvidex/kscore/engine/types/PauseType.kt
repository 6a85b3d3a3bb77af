/*
 * Pause marks: a breath or a caesura.
 */
package com.pelvidex.kscore.engine.types

enum class PauseType {
    BREATH, CAESURA
}
