/*
 * Lyric text is required, but number and syllabic are nullable without defaults, so callers must
 * pass null explicitly.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlLyric(val number : Int?, val syllabic : MxmlSyllabic?, val text : MxmlText) : MxmlBase()
