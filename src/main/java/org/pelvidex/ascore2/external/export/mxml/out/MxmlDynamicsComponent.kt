package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Sealed base for the dynamics marks; every subclass shown here, from MxmlF to MxmlFz, is
 * field-less.
 */
sealed class MxmlDynamicsComponent : MxmlBase()
