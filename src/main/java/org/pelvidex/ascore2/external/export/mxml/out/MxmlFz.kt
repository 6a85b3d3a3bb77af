package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less dynamics component, usable as the sole field of MxmlDynamics.
 */
class MxmlFz : MxmlDynamicsComponent()
