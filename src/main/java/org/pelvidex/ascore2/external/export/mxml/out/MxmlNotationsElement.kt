/*
 * Sealed base for the entries of MxmlNotations, so its subclasses must share this package and
 * module.
 */
package org.pelvidex.ascore2.external.export.mxml.out

sealed class MxmlNotationsElement : MxmlBase()
