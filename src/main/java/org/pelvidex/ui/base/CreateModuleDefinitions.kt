/*
 * Registers the score-creation use cases as singletons and the three creation screens' view models
 * into a Koin module passed in by the caller. Each get() resolves a constructor argument by its
 * parameter type. No lambda runs here; each runs only when its type is first requested.
 */
package org.pelvidex.ui.base

import org.koin.androidx.viewmodel.dsl.viewModel
import org.pelvidex.ascore2.features.score.CreateDefaultScore
import org.pelvidex.ascore2.features.score.CreateDefaultScoreImpl
import org.pelvidex.ascore2.features.score.CreateScore
import org.pelvidex.ascore2.features.score.CreateScoreFromTemplate
import org.pelvidex.ascore2.features.score.CreateScoreFromTemplateImpl
import org.pelvidex.ascore2.features.score.CreateScoreVanilla
import org.pelvidex.ui.create.viewmodel.CreateViewModel
import org.pelvidex.ui.createfromtemplate.viewmodel.CreateFromTemplateViewModel
import org.pelvidex.ui.quickscore.viewmodel.QuickScoreViewModel

internal object CreateModuleDefinitions : (org.koin.core.module.Module) -> Unit {
  override fun invoke(module: org.koin.core.module.Module) {
	  module.single<CreateScore>{ CreateScoreVanilla(get()) }
            module.single<CreateDefaultScore>{ CreateDefaultScoreImpl(get(), get()) }
            module.single<CreateScoreFromTemplate>{ CreateScoreFromTemplateImpl(get(), get(), get()) }
            // viewModel definitions tie each instance to its owning screen rather than sharing one
            // object, and they receive the singleton use cases registered above.
            module.viewModel<CreateViewModel>{ CreateViewModel(get(), get()) }
            module.viewModel<QuickScoreViewModel>{ QuickScoreViewModel(get()) }
            module.viewModel<CreateFromTemplateViewModel>{ CreateFromTemplateViewModel(get(), get(), get()) }
  }
}
