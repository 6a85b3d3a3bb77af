/*
 * Holds one drawer entry; layoutID defaults to NEW_SCORE, requiresPurchase to false.
 */
package org.pelvidex.ui.main.outer.model

import androidx.annotation.StringRes
import org.pelvidex.ascore2.features.ui.model.LayoutID

data class DrawerItem(@StringRes val nameId : Int, val layoutID: LayoutID = LayoutID.NEW_SCORE, val requiresPurchase : Boolean = false){
}
