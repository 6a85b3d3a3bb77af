/*
 * Pairs a group title string resource with its ordered drawer items.
 */
package org.pelvidex.ui.main.outer.model

import androidx.annotation.StringRes

data class DrawerItemGroup(@StringRes val nameId : Int, val items : List<DrawerItem>)
