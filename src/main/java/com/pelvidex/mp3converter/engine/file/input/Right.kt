/*
 * Right branch of Either holding value r, with its left type fixed to Nothing.
 */
package com.pelvidex.mp3converter.engine.file.input

data class Right<out R>(val r: R) : Either<Nothing, R>()
