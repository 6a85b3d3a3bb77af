/*
 * Extension forms of ok and then, so results chain as result then { ... }.
 */
package com.pelvidex.kscore.engine.eventadder

fun <R> R.ok(): ASResult<Nothing, R> = Right(this)

infix fun <L, R, R2> ASResult<L, R>.then(f: (R) -> ASResult<L, R2>): ASResult<L, R2> = then(this, f)
