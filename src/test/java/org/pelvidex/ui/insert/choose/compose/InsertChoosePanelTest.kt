/*
 * Renders InsertChoosePanel under Robolectric with a fixed model whose current page is the first
 * four items. It checks that each page item has a node tagged with its helpTag and that clicking
 * one passes exactly that item to the interface's select.
 */
package org.pelvidex.ui.insert.choose.compose

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.pelvidex.ascore2.features.ui.model.InsertItem
import org.pelvidex.ui.insert.choose.viewmodel.GroupSize
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseInterface
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseModel
import org.pelvidex.ui.insert.choose.viewmodel.insertItems
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InsertChoosePanelTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun theChooserShowsItsPageOfItemsAndAClickSelectsOne() {
        val selected = mutableListOf<InsertItem>()
        // Stub interface: paging calls do nothing, and select records its argument so the click
        // can be checked.
        val iface = object : InsertChooseInterface {
            override fun setGroupSize(groupSize: GroupSize) {}
            override fun nextPage() {}
            override fun select(item: InsertItem) {
                selected.add(item)
            }
        }
        val page = insertItems.take(4)
        compose.setContent { InsertChoosePanel(InsertChooseModel(2, true, page, insertItems), iface) }
        page.forEach { compose.onNodeWithTag(it.helpTag).assertExists() }
        compose.onNodeWithTag(page[1].helpTag).performClick()
        // Exactly one select, carrying the second item of the page.
        assertEquals(listOf(page[1]), selected)
    }
}
