/*
 * Page sizes a score can be laid out on.
 */
package com.pelvidex.kscore.engine.types

enum class PageSize {
    A4, A3, A5, LETTER, LEGAL, TABLOID
}
