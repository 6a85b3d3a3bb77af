/*
 * Empty dynamics component subclass; only its type distinguishes it.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlPppppp : MxmlDynamicsComponent()
