/*
 * An ornaments element with no fields, so its type alone identifies it.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlMordent : MxmlOrnamentsElement()
