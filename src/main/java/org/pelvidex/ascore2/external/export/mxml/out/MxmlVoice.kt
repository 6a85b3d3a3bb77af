package org.pelvidex.ascore2.external.export.mxml.out

/**
 * The voice a note is in. MusicXML names voices with any text, commonly "1", "2"...
 */
data class MxmlVoice(val text: String) : MxmlBase()
