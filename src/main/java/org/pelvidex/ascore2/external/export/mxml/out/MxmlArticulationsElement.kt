/*
 * Sealed base for articulation entries, so subclasses must stay in this package.
 */
package org.pelvidex.ascore2.external.export.mxml.out

sealed class MxmlArticulationsElement : MxmlBase()
