package org.pelvidex.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.pelvidex.kscore.api.KScore
import org.koin.core.context.GlobalContext

/**
 * Makes a score through the new-score wizard that a first start opens: fill fills in its first
 * page and lastPage the instruments page, each before its Next; then waits for the score to show.
 */
fun ComposeTestRule.makeScoreInWizard(fill: () -> Unit = {}, lastPage: () -> Unit = {}) {
    waitUntil(5000) { onAllNodesWithText("Title and credits").fetchSemanticsNodes().isNotEmpty() }
    fill()
    repeat(3) { onNodeWithText("Next").performClick() }
    lastPage()
    onNodeWithText("Next").performClick()
    waitUntil(5000) { GlobalContext.get().get<KScore>().score != null }
    waitForIdle()
}

/** In the insert chooser, the item found by searching for its help tag opened by its name; waits for its panel. */
fun ComposeTestRule.openInsertItem(search: String, name: String) {
    waitUntil(5000) { onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    onAllNodes(hasSetTextAction()).onFirst().performTextInput(search)
    onNodeWithText(name).performClick()
    waitUntil(5000) { onAllNodesWithText(search).fetchSemanticsNodes().isEmpty() }
    waitForIdle()
}
