package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Direction-type content whose only field is one dynamics component, for example an MxmlF
 * instance.
 */
data class MxmlDynamics(val component: MxmlDynamicsComponent) :
    MxmlDirectionTypeContent()
