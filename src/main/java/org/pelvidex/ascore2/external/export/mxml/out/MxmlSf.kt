/*
 * Subclass of MxmlDynamicsComponent with no fields; it is not a data class, so equality is by
 * identity.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlSf : MxmlDynamicsComponent()
