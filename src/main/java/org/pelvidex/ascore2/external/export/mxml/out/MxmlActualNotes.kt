package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Wraps a single integer count, unchecked, as an MxmlBase value.
 */
data class MxmlActualNotes(val num: Int) : MxmlBase()
