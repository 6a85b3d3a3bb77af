/*
 * Dynamics component subclass with no fields or members of its own.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlPpp : MxmlDynamicsComponent()
