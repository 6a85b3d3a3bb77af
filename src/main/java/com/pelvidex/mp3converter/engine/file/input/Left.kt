/*
 * Either's left case holding one value; Nothing fills the right type, so it fits any Either.
 */
package com.pelvidex.mp3converter.engine.file.input

data class Left<out L>(val l : L) : Either<L, Nothing>()
