/*
 * Score root value: version defaults to VERSION and credits to empty; work, identification and
 * defaults may be null.
 */
package org.pelvidex.ascore2.external.export.mxml.out

data class MxmlScorePartwise(val version : String = VERSION, val work : MxmlWork?, val identification : MxmlIdentification?, val defaults : MxmlDefaults?, 
                             val credits : List<MxmlCredit> = emptyList(), val partList : MxmlPartList, val parts : List<MxmlPart>) : MxmlBase() {
   
}
