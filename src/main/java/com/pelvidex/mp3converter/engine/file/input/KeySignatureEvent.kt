/*
 * A MetaEvent built with argument 4 that stores a sharps count.
 */
package com.pelvidex.mp3converter.engine.file.input

data class KeySignatureEvent(val sharps: Int) : MetaEvent(4)
