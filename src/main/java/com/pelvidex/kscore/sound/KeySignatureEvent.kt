/*
 * Holds a key signature as a sharps count, passing 4 to MetaEvent.
 */
package com.pelvidex.kscore.sound

data class KeySignatureEvent(val sharps:Int) : MetaEvent(4)
