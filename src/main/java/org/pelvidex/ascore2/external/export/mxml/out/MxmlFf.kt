package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less dynamics component usable wherever MxmlDynamicsComponent is expected.
 */
class MxmlFf : MxmlDynamicsComponent()
