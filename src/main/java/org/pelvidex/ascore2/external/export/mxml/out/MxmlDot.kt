package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Declares no fields and, unlike the data classes beside it, no value-based equality of its own.
 */
class MxmlDot : MxmlBase()
