package org.pelvidex.ascore2.external.export.mxml.out

// ---------- dynamics ----------------------------------------------------------------

class MxmlPp : MxmlDynamicsComponent()
