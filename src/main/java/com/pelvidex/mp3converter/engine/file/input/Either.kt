package com.pelvidex.mp3converter.engine.file.input

/** A result: Left for a failure, Right for a value. */
sealed class Either<out L, out R>
