/*
 * The grace-note kind, if any, that note input currently adds.
 */
package com.pelvidex.kscore.engine.types

enum class GraceInputMode {
    NONE, ACCIACCATURA, APPOGGIATURA
}
