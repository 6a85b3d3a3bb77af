package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Holds one Int duration; MxmlForward takes an instance of this type rather than a raw Int.
 */
data class MxmlDuration(val num: Int) : MxmlBase()
