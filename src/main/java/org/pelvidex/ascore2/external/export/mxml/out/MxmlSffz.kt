/*
 * Dynamics component with no fields; its class alone tells it apart, and instances compare by
 * identity.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlSffz : MxmlDynamicsComponent()
