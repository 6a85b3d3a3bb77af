package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less node that extends MxmlBase directly rather than a measure, notations or technical
 * element type.
 */
class MxmlGrace : MxmlBase()
