package org.pelvidex.ascore2.external.export.mxml.out

/** Text written in the score as a direction, such as an expression ("dolce"). */
data class MxmlWords(val text: String) : MxmlDirectionTypeContent()
