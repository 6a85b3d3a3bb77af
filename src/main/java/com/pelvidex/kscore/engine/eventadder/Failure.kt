package com.pelvidex.kscore.engine.eventadder

/** Why an edit failed, or what it has to report. */
open class Failure(override val message: String = "") : Exception(message)

/** A report that leaves the edit done. */
class HarmlessFailure(message: String = "") : Failure(message)

/** The edit needs something the score does not have. */
class NotFound(message: String = "") : Failure(message)
