/*
 * The formats a score can be exported to, plus SAVE.
 */
package com.pelvidex.kscore.engine.types

enum class ExportType {
    PDF, MXML, MIDI, MP3, WAV, SAVE
}
