/*
 * Runs a three-step score creation flow (metadata, page two, instruments) whose back stack is held
 * by a router keyed by the CreateRoute class name. Each step moves forward by pushing the next
 * route, and cancelling any step resets the flow.
 */
package org.pelvidex.ui.create.compose.expanded

import androidx.compose.runtime.Composable

import com.github.zsoltk.compose.router.Router

import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.create.compose.compact.CreateInstruments
import org.pelvidex.ui.create.compose.compact.CreateMetaData
import org.pelvidex.ui.create.viewmodel.CreateViewModel

@Composable
fun CreateScoreExpanded(
    done: () -> Unit,
) {
    VMView(CreateViewModel::class.java) { model, ci, _ ->

        Router<CreateRoute>(CreateRoute::class.java.name, CreateRoute.MetaData) { backStack ->
            // Return to the first page and close the flow
            fun clear() {
                // Making MetaData the only entry before calling done() leaves no later page on the
                // stack.
                backStack.newRoot(CreateRoute.MetaData)
                done()
            }
            when (backStack.last()) {
                CreateRoute.MetaData -> CreateMetaData(
                    model, { backStack.push(CreateRoute.Page2) }, {
                        clear()
                    }, ci
                )
                CreateRoute.Page2 -> CreatePage2Expanded(
                    model, { backStack.push(CreateRoute.Instruments) }, {
                        clear()
                    }, ci
                )
                // toList() passes a separate list of the current instruments. Confirming calls
                // ci.create() before clear(), so creation runs while this route is still shown.
                CreateRoute.Instruments -> CreateInstruments(
                    model.availableInstruments,
                    model.newScoreDescriptor.instruments.toList(),
                    { ci.create(); clear() }, { clear() }, ci
                )
                else -> {}
            }
        }
    }
}
