/*
 * The audio formats an export may be written in: WAV or MP3.
 */
package com.pelvidex.mp3converter.api

enum class ExportType {
    WAV, MP3
}
