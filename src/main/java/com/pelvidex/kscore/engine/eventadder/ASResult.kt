package com.pelvidex.kscore.engine.eventadder

/**
 * What an edit gives: a Right with the new value, a Left with why it failed, or a Warning with
 * the new value and something to report. messages carries what earlier steps reported.
 */
abstract class ASResult<out L, out R>(open val messages: List<Exception>)

/** The new value, or null for a Left. */
fun <R> ASResult<*, R>.rightOrNull(): R? = when (this) {
    is Right -> r
    is Warning<*, R> -> r
    else -> null
}
