/*
 * Shows the build's version name, version code, commit hash, branch and build date as a padded
 * column of label/value rows inside the dialog theme. About supplies each pair from BuildConfig,
 * and AboutRow lays out a string-resource label beside its value.
 */
package org.pelvidex.ui.about.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import org.pelvidex.ui.BuildConfig
import org.pelvidex.ui.R
import org.pelvidex.ui.common.block
import org.pelvidex.ui.theme.DialogTheme
import org.pelvidex.ui.util.LabelText

@Composable
fun About() {
    DialogTheme {
        Column(Modifier.padding(block(2))) {
            AboutRow(R.string.about_version, BuildConfig.VERSION_NAME)
            // VERSION_CODE is numeric, so it is turned into text to fit AboutRow's String value
            // parameter.
            AboutRow(R.string.about_build, BuildConfig.VERSION_CODE.toString())
            AboutRow(R.string.about_commit, BuildConfig.COMMIT_HASH)
            AboutRow(R.string.about_branch, BuildConfig.BRANCH)
            AboutRow(R.string.about_date, BuildConfig.BUILD_DATE)
        }
    }
}

@Composable
private fun AboutRow(
    @StringRes label: Int,
    value: String
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // A fixed label width of block(4) makes every value start at the same horizontal position,
        // whatever each label's length.
        LabelText(label, modifier = Modifier.width(block(4)))
        LabelText(value)
    }
}
