package com.pelvidex.mp3converter.engine.file.input

internal data class CopyrightEvent(val text: String) : MetaEvent(5)
