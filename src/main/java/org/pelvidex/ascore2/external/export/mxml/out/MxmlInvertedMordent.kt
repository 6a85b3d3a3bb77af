/*
 * Carries no data, so its type alone marks an inverted mordent among ornaments elements.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlInvertedMordent : MxmlOrnamentsElement()
