/*
 * Lyric kinds, saved by constant name through the format's enum tag.
 */
package com.pelvidex.kscore.engine.types

enum class LyricType {
    START, MID, ALL, END
}
