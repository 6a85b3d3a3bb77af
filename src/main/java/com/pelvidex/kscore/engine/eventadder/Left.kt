package com.pelvidex.kscore.engine.eventadder

/** A failed edit: l says why. */
data class Left<out L>(val l: L, override val messages: List<Exception> = emptyList()) : ASResult<L, Nothing>(messages)
