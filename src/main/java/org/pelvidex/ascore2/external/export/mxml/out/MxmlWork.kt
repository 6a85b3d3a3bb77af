package org.pelvidex.ascore2.external.export.mxml.out

/**
 * The work the score is of; only its title is kept.
 */
data class MxmlWork(val workTitle: MxmlWorkTitle?) : MxmlBase()
