/*
 * Wraps a part name string; two instances with equal names compare equal.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlPartName(val name: String) : MxmlBase()
