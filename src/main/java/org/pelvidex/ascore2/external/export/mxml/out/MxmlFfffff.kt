package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less dynamics component; it adds nothing to its sealed parent.
 */
class MxmlFfffff : MxmlDynamicsComponent()
