package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Field-less dynamics component placed under the sealed MxmlDynamicsComponent base.
 */
class MxmlFp : MxmlDynamicsComponent()
