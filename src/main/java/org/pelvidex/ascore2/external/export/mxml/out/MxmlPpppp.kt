/*
 * Dynamics component subclass with no constructor parameters or members.
 */
package org.pelvidex.ascore2.external.export.mxml.out

class MxmlPpppp : MxmlDynamicsComponent()
