package com.pelvidex.kscore.engine.eventadder

/**
Used to warn about something happening, but the process still completing successfully
 */
data class Warning<L : Failure, R>(val l: L, val r: R, override val messages : List<Exception> = emptyList())
: ASResult<L, R>(messages) {
  /**
   * Builds the failure part from a plain message as a HarmlessFailure, keeping the result.
   */
  constructor(message: String = "", r: R) : this(HarmlessFailure(message) as L, r)
}
