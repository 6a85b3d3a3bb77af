/*
 * Wraps an abbreviation string; data class equality compares that string only.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPartAbbreviation(val name: String) : MxmlBase()
