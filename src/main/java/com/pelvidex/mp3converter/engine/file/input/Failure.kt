/*
 * Pairs an Int byte field with a text message in one data value.
 */
package com.pelvidex.mp3converter.engine.file.input

data class Failure(val byte: Int, val message: String)
