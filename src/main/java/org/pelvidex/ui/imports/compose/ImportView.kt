/*
 * Opens the system document picker once on first composition, then starts MainActivity with the
 * picked document's URI as intent data.
 */
package org.pelvidex.ui.imports.compose

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import org.pelvidex.ui.MainActivity

@Composable
fun ImportView() {
    val context = LocalContext.current
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) {uri ->
        val startIntent = Intent(context, MainActivity::class.java)
        startIntent.data = uri
        context.startActivity(startIntent)
    }
    LaunchedEffect(Unit) {
        launcher.launch(arrayOf("*/*"))
    }
}
