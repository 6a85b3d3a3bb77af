/*
 * Serves as the shared parent type for every child a technical element may hold.
 */
package org.pelvidex.ascore2.external.export.mxml.out

/**
 * Being sealed, its subclasses must be declared in this package and module, which limits what
 * MxmlTechnical accepts.
 */
sealed class MxmlTechnicalElement : MxmlBase()
