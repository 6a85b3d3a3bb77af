/*
 * Dynamics component that declares no fields of its own.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlP : MxmlDynamicsComponent()
