/*
 * A grace note's kind; only APPOGGIATURA sounds its written value.
 */
package com.pelvidex.kscore.engine.types

enum class GraceType {
    NONE, ACCIACCATURA, APPOGGIATURA
}
