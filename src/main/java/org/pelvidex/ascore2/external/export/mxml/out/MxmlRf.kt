package org.pelvidex.ascore2.external.export.mxml.out

// Individual dynamics elements
class MxmlRf : MxmlDynamicsComponent()
