/*
 * Another field-free subclass of the dynamics component type.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlPppp : MxmlDynamicsComponent()
