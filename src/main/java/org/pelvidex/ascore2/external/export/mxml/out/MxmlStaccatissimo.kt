/*
 * Articulations element with no fields; its class alone identifies it, and equality is by
 * identity.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlStaccatissimo : MxmlArticulationsElement()
