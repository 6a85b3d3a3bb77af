package org.pelvidex.ascore2.external.export.mxml.out

/**
 * The written note value without its dots: "whole", "half", "quarter", "eighth", "16th"...
 */
data class MxmlType(val text: String) : MxmlBase()
