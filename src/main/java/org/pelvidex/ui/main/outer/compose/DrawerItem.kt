/*
 * Renders a drawer of collapsible groups: each group header toggles its own expanded flag, and
 * while that flag is set the group's entries are listed beneath it, indented. Picking an entry
 * reports it through selected and then collapses that group. Every row is drawn by TextItem, which
 * also attaches the test tags.
 */
package org.pelvidex.ui.main.outer.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.pelvidex.ui.common.block
import org.pelvidex.ui.main.outer.model.DrawerItem
import org.pelvidex.ui.main.outer.model.DrawerItemGroup
import org.pelvidex.ui.theme.compose.AscoreTheme

@Composable
fun DrawerItems(groups:List<DrawerItemGroup>, selected:(DrawerItem) -> Unit, close:() -> Unit) {
    Column(modifier = Modifier
        .wrapContentWidth()
        .fillMaxHeight()
        .background(MaterialTheme.colorScheme.surface)) {
        Column(
            modifier = Modifier
                .width(200.dp)
                .testTag("SettingsDrawer")
                .offset(10.dp, 10.dp)
                .verticalScroll(rememberScrollState())
        ) {
            groups.forEach { item ->
                val show = remember { mutableStateOf(false) }
                TextItem(
                    item.nameId,
                    Color.Transparent,
                    "Category ${stringResource(item.nameId)}",
                    click = { show.value = !show.value })
                if (show.value) {
                    item.items.forEach { drawerItem ->
                        TextItem(
                            drawerItem.nameId,
                            Color.Transparent,
                            "SubOption ${stringResource(drawerItem.nameId)}",
                            offset = 10.dp,
                            click = {
                                selected(drawerItem)
                                show.value = false
                            })

                    }
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    AscoreTheme {

    }
}

/**
 * The whole padded, full-width Box takes the click, while the inner Text carries the tag, the
 * block() height and the indent; with offset 10.dp an entry's label sits 10dp right of its group
 * header.
 */
@Composable
private fun TextItem(
    nameId: Int, background: Color, tag: String, offset: Dp = 0.dp, click: () -> Unit
) {
    Box(modifier = Modifier
        .background(background)
        .fillMaxWidth()
        .padding(5.dp)
        .clickable { click() }) {
        Text(
            text = stringResource(nameId),
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier
                .height(block())
                .background(background)
                .offset(x = offset)
                .testTag(tag)
                .align(Alignment.CenterStart)
        )
    }
}
