/*
 * Sealed base type for ornament entries, which limits which classes can extend it.
 */
package org.pelvidex.ascore2.external.export.mxml.out

sealed class MxmlOrnamentsElement : MxmlBase()
