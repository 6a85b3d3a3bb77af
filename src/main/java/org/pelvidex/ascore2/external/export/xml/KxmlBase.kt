package org.pelvidex.ascore2.external.export.xml

/**
 * An XML element written and read by reflection (see Kxml.kt): its class names the element, and
 * its constructor's values give its attributes, text and child elements, in constructor order.
 */
abstract class KxmlBase {
    /**
     * What the class's name in kebab case starts with that the element's name leaves off, so that a
     * family of classes can share a prefix: with "mxml-", MxmlPartList is the element part-list.
     */
    open fun getPrefix(): String = ""
}
