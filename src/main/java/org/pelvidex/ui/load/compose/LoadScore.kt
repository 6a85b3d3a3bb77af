/*
 * Shows a dialog for loading a saved score. While a score is loading it shows that score's
 * progress; otherwise it lists files in tabbed pages, one page per file source. The view model's
 * state drives the choice between the two views. User actions go back through LoadInterface:
 * tapping a card calls load, and the delete icon first opens a confirmation dialog that calls
 * delete. Any effect the view model emits closes the whole dialog through dismiss.
 */
package org.pelvidex.ui.load.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.pelvidex.kscore.engine.types.FileSource
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.pelvidex.ui.R
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.load.viewmodels.LoadInterface
import org.pelvidex.ui.load.viewmodels.LoadModel
import org.pelvidex.ui.load.viewmodels.LoadViewModel
import org.pelvidex.ui.load.viewmodels.ProgressDescr
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.Gap
import org.pelvidex.ui.util.LabelText
import unnamed.FileInfo

@Composable
fun LoadScore(dismiss: () -> Unit) {
    // VMView supplies the current model, the action interface and a flow of one-off effects from
    // LoadViewModel.
    VMView(LoadViewModel::class.java) { model, li, effects ->
        LaunchedEffect(Unit) {
            effects.collectLatest {
                // The effect's value is ignored: every emission closes the dialog.
                dismiss()
            }
        }
        DialogTheme { modifier ->
            LoadScoreInternal(modifier, model, li, dismiss)
        }
    }
}

@Composable
private fun LoadScoreInternal(
    modifier: Modifier,
    model: LoadModel,
    li: LoadInterface,
    dismiss: () -> Unit
) {
    // Copied to a local val so the null check smart-casts it for the progress call.
    val loadingScore = model.loadingScore
    if (loadingScore != null) {
        LoadScoreProgress(modifier, loadingScore, model.progress)
    } else {
        LoadScoreSelect(modifier, model, li, dismiss)
    }
}

@Composable
private fun LoadScoreProgress(modifier: Modifier, scoreName: String, progress: ProgressDescr?) {
    Column(modifier = modifier.padding(5.dp)) {
        Text(
            text = stringResource(id = R.string.loading_score_name, scoreName),
            maxLines = 1, overflow = TextOverflow.Ellipsis
        )
        Gap(0.5f)
        // A null ProgressDescr, before any progress is reported, shows an empty bar.
        val progressPerc = progress?.progress ?: 0f
        LinearProgressIndicator(
            progress = progressPerc / 100f
            , modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun LoadScoreSelect(
    modifier: Modifier,
    model: LoadModel,
    li: LoadInterface,
    dismiss: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth().fillMaxHeight(0.7f),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LabelText(stringResource(R.string.load_score_title))
        Gap(0.5f)

        // This checks whether the map has any entries, not whether its lists hold files. A map
        // whose sources all map to empty lists still shows the pager with empty pages.
        if (model.fileNames.isEmpty()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.load_score_no_files),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.LightGray
                )
            }
        } else {
            ScorePager(model, li, dismiss)
        }
    }
}

@OptIn(ExperimentalPagerApi::class)
@Composable
private fun ColumnScope.ScorePager(
    model: LoadModel,
    li: LoadInterface,
    dismiss: () -> Unit
) {
    // Pairs each source with the string resource id of its tab title.
    data class FileSourceType(val fileSource: FileSource, val title: Int)

    val fileSourceTypes = listOf(
        FileSourceType(FileSource.SAVE, R.string.files_in_storage),
        FileSourceType(FileSource.AUTOSAVE, R.string.recent_files),
        FileSourceType(FileSource.EXTERNAL, R.string.files_in_external_storage)
    )

    val coroutineScope = rememberCoroutineScope()
    val state = rememberPagerState()
    // The selected tab is read from the pager state, so swiping between pages also moves the tab
    // highlight.
    TabRow(selectedTabIndex = state.currentPage) {

        fileSourceTypes.forEachIndexed { index, fileSourceType ->
            Tab(
                text = { Text(stringResource(fileSourceType.title)) },
                selected = index == state.currentPage,
                onClick = {
                    coroutineScope.launch { state.animateScrollToPage(index) }
                },
                selectedContentColor = MaterialTheme.colorScheme.onSurface,
                unselectedContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                modifier = Modifier.background(MaterialTheme.colorScheme.surface)
            )
        }

    }

    Gap(10.dp)

    // File waiting for delete confirmation, null when no dialog is shown
    var deleteConfirm: MutableState<FileInfo?> = remember { mutableStateOf(null) }

    // One page for each tab, each picking its source by position in fileSourceTypes, so page
    // order follows that list, not the map.
    HorizontalPager(count = fileSourceTypes.size,
        modifier = Modifier.fillMaxWidth().weight(1f),
        state = state) { page ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(5.dp)) {
            // A source with no map entry shows an empty page instead of failing.
            val files = model.fileNames[fileSourceTypes[page].fileSource] ?: listOf()
            items(files) { fileInfo ->
                ScoreDetailCard(fileInfo, { li.load(fileInfo) }, { deleteConfirm.value = it })
            }
        }
    }

    deleteConfirm.value?.let { fileInfo ->
        DeleteConfirmDialog(
            fileInfo,
            { li.delete(fileInfo) },
            remember(deleteConfirm) { { deleteConfirm.value = null } })
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScoreDetailCard(fileInfo: FileInfo, select: (FileInfo) -> Unit, delete: (FileInfo) -> Unit) {
    Card(
        onClick = { select(fileInfo) },
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(10),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.secondary,
            contentColor = MaterialTheme.colorScheme.onSurface
        )
    ) {
        Column(modifier = Modifier
            .fillMaxWidth()
            .padding(5.dp)) {
            Row() {
                // weight(1f) lets the name take the remaining width, so the icon stays at the
                // right edge.
                Text(fileInfo.name, modifier = Modifier.weight(1f))
                Icon(
                    painter = painterResource(id = R.drawable.delete),
                    contentDescription = stringResource(id = R.string.delete),
                    modifier = Modifier
                        .size(30.dp)
                        .padding(5.dp)
                        .clickable { delete(fileInfo) },
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }
            Gap(0.5f)
            // Uses the default locale's date and time style.
            val dateFormat = SimpleDateFormat.getDateTimeInstance()
            // accessTime is passed to java.util.Date as milliseconds since the epoch.
            val date = dateFormat.format(Date(fileInfo.accessTime))
            Text(text = date,
                modifier = Modifier.align(Alignment.End),
                fontSize = 15.sp,
                fontWeight = FontWeight.Light)
        }

    }

}

@Composable
fun DeleteConfirmDialog(fileInfo: FileInfo, action: () -> Unit, dismiss: () -> Unit) {
    // Dismissing by tapping outside or pressing back calls only dismiss, so the file is kept.
    Dialog(onDismissRequest = dismiss) {
        DialogTheme() { modifier ->
            Column(modifier = modifier) {
                Text(fileInfo.name)
                Gap(0.5f)
                // action runs first, then dismiss clears the pending file and closes the dialog.
                TextButton(onClick = {
                    action()
                    dismiss()
                }) {
                    Text(stringResource(id = R.string.delete))
                }
            }
        }
    }
}


@Preview
@Composable
private fun Preview() {
    // Five SAVE files with random access times, scaled to milliseconds, so the cards show
    // different dates.
    val files = (1..5).map { i -> FileInfo("File number $i", "", FileSource.SAVE, 1000L * Random.nextInt()) }
    // Only SAVE has an entry, so the recent and external tabs show empty pages.
    val model = LoadModel(
        mapOf(
            FileSource.SAVE to files
        )
    )
    DialogTheme {
        // No-op actions let the selection view render without a view model.
        LoadScoreInternal(it, model = model, li = object : LoadInterface {
            override fun load(fileInfo: FileInfo) {}
            override fun delete(fileInfo: FileInfo) {}
        }, dismiss = {})
    }
}
