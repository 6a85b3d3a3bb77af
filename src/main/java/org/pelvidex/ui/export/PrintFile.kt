package org.pelvidex.ui.export

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.engine.types.ScoreQuery

import org.koin.core.context.GlobalContext
import org.pelvidex.ui.LocalActivity
import org.pelvidex.ui.print.AndroidPrinter

@Composable
fun PrintFile() {
    val rootScope = GlobalContext.get().scopeRegistry.rootScope
    val printer = remember { rootScope.get<AndroidPrinter>() }
    val score = remember { rootScope.get<KScore>() }
    // Prints only when an activity is available and a score is loaded; otherwise composing does
    // nothing. It prints once, when first composed, not again at each recomposition.
    LocalActivity.current?.let { activity->
        score.score?.let { s->
            LaunchedEffect(Unit) {
                printer.registerActivity(activity)
                printer.printScore(s)
            }
        }
    }
}
