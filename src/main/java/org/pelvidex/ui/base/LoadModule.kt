/*
 * Declares score loading for Koin. Loader and the load, list, delete and import use cases are
 * bound as singletons behind their interfaces, and the load and import view models build on them.
 * Each get() is resolved by the constructor parameter's type, so every such type must be declared
 * in a module that is loaded together with this one.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.saveload.Loader
import com.pelvidex.kscore.saveload.LoaderImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.pelvidex.ascore2.features.load.usecases.DeleteScore
import org.pelvidex.ascore2.features.load.usecases.DeleteScoreImpl
import org.pelvidex.ascore2.features.load.usecases.GetSavedScores
import org.pelvidex.ascore2.features.load.usecases.GetSavedScoresImpl
import org.pelvidex.ascore2.features.load.usecases.ImportScore
import org.pelvidex.ascore2.features.load.usecases.ImportScoreImpl
import org.pelvidex.ascore2.features.load.usecases.LoadScore
import org.pelvidex.ascore2.features.load.usecases.LoadScoreImpl
import org.pelvidex.ui.load.viewmodels.LoadViewModel

val loadModule: Module = module {

    single<Loader> { LoaderImpl(get()) }

    single<LoadScore> { LoadScoreImpl(get(), get(), get()) }

    single<GetSavedScores> { GetSavedScoresImpl(get()) }

    single<DeleteScore> { DeleteScoreImpl(get()) }

    // Four get() calls match ImportScoreImpl's four parameters by type. Two parameters of the same
    // type would both receive the same instance.
    single<ImportScore> { ImportScoreImpl(get(), get(), get(), get()) }

    // A fresh LoadViewModel is built per ViewModel owner, while the use cases it receives stay
    // shared singles.
    viewModel { LoadViewModel(get(), get(), get()) }

    // The object definition resolves ImportScore and StartupManager exactly as a lambda would.
    viewModel(definition = ImportViewModelDefinition)

}
