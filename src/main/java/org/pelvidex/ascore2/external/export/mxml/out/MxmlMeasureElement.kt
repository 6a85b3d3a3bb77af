/*
 * Open base type that every element a MxmlMeasure can hold must extend.
 */
package org.pelvidex.ascore2.external.export.mxml.out

open class MxmlMeasureElement : MxmlBase()
