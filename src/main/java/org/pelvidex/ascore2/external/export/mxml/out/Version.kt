package org.pelvidex.ascore2.external.export.mxml.out

/** The MusicXML version the export writes. */
const val VERSION = "3.1"
