package com.pelvidex.kscore.engine.core.area.factory

/** The kinds of text in a score that each have their own font. */
enum class TextType { EXPRESSION, HARMONY, LYRIC, SYSTEM }
