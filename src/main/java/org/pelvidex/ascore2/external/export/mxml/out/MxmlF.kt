package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less dynamics component that can be passed as the component of MxmlDynamics.
 */
class MxmlF : MxmlDynamicsComponent()
