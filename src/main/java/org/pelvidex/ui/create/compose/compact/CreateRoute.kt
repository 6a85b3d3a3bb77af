package org.pelvidex.ui.create.compose.compact

import androidx.compose.runtime.Composable
import com.github.zsoltk.compose.router.Router
import org.pelvidex.ui.base.compose.VMView
import org.pelvidex.ui.create.viewmodel.CreateEffect
import org.pelvidex.ui.create.viewmodel.CreateInterface
import org.pelvidex.ui.create.viewmodel.CreateModel
import org.pelvidex.ui.create.viewmodel.CreateViewModel

/**
 * Steps of the compact create flow. Each is an object because no step carries data of its own.
 * Pages run in this order: MetaData, KeySignature, Tempo, Instruments. Each page's forward
 * callback pushes the next one, and cancelling on any page goes through clear.
 */
sealed class CreateRoute {
    object Instruments : CreateRoute()
    object MetaData : CreateRoute()
    object KeySignature : CreateRoute()
    object Tempo : CreateRoute()
}

@Composable
fun CreateScoreCompact(done: () -> Unit) {

    // Effects from the view model are ignored here; only the model and the interface drive the
    // pages.
    VMView(CreateViewModel::class) { model, inter, _ ->
        Router<CreateRoute>(CreateRoute::class.java.name, CreateRoute.MetaData) { backStack ->
            val route = backStack.last()
            // Resets the flow to its first page before leaving
            fun clear() {
                backStack.newRoot(CreateRoute.MetaData)
                done()
            }
            when (route) {
                CreateRoute.MetaData -> {
                    CreateMetaData(
                        model,
                        { backStack.push(CreateRoute.KeySignature) },
                        { clear() },
                        inter
                    )
                }
                CreateRoute.KeySignature -> CreateKeyTimeSignature(
                    model,
                    { backStack.push(CreateRoute.Tempo) },
                    { clear() },
                    inter
                )
                CreateRoute.Tempo -> CreateTempo(
                    model,
                    { backStack.push(CreateRoute.Instruments) },
                    { clear() },
                    inter
                )
                CreateRoute.Instruments -> CreateInstruments(
                    model.availableInstruments,
                    model.newScoreDescriptor.instruments.toList(),
                    {
                        // create runs before clear because clear calls done and leaves the flow.
                        inter.create()
                        clear()
                    },
                    { clear() },
                    inter
                )
            }
        }
    }
}
