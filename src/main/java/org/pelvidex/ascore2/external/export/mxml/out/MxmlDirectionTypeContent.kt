package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Sealed base, so direction-type content can only be subclasses declared in this module and
 * package, such as MxmlDynamics.
 */
sealed class MxmlDirectionTypeContent : MxmlBase()
