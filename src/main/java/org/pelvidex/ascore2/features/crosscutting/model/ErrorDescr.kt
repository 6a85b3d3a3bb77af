package org.pelvidex.ascore2.features.crosscutting.model

/** An error to show the user. */
data class ErrorDescr(val headline: String, val message: String)
