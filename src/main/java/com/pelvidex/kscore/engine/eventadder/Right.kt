/*
 * Success result holding r; any collected exceptions pass up to ASResult.
 */
package com.pelvidex.kscore.engine.eventadder

data class Right<R>(val r: R, override val messages : List<Exception> = emptyList()) : ASResult<Nothing, R>(messages)
