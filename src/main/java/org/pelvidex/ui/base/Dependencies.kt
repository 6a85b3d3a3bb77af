/*
 * Assembles the Koin dependency graph for the score editor. getModules returns the full list of
 * modules to load, made of separately declared module values plus one inline module, while
 * insertModule gathers the insertion use cases and the view models of the insert item screens. The
 * KScore engine, the saver, use cases and shared state holders are registered as single, so every
 * consumer resolving the same type gets one shared instance. View models are registered as factory
 * and are rebuilt on each request. Every get() is resolved by the declared parameter type when the
 * instance is first created, not when the module list is built.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import com.pelvidex.kscore.saveload.Saver
import com.pelvidex.kscoreandroid.drawingcompose.ComposeDrawableFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.pelvidex.ui.clipboard.viewmodel.ClipboardViewModel
import org.pelvidex.ui.input.viewmodel.InputViewModel
import org.pelvidex.ui.save.viewmodel.SaveViewModel
import org.koin.dsl.binds
import org.koin.dsl.module
import org.pelvidex.ascore2.features.drawing.ListenForRedraw
import org.pelvidex.ascore2.features.drawing.Redraw
import org.pelvidex.ascore2.features.file.AutoSave
import org.pelvidex.ascore2.features.input.usecases.NoteInputState
import org.pelvidex.ascore2.features.input.usecases.UpdateInputState
import org.pelvidex.ascore2.features.input.usecases.UpdateInputStateImpl
import org.pelvidex.ascore2.features.save.GetFileName
import org.pelvidex.ascore2.features.save.GetFileNameImpl
import org.pelvidex.ascore2.features.save.GetTitle
import org.pelvidex.ascore2.features.save.GetTitleImpl
import org.pelvidex.ascore2.features.save.SaveScore
import org.pelvidex.ascore2.features.save.SaveScoreImpl
import org.pelvidex.ascore2.features.score.ScoreUpdate
import org.pelvidex.ascore2.features.score.ScoreUpdateImpl
import org.pelvidex.ascore2.features.harmony.GetHarmoniesForKey
import org.pelvidex.ascore2.features.input.usecases.MoveMarker
import org.pelvidex.ascore2.features.insert.GetDefaultTextSize
import org.pelvidex.ascore2.features.insert.GetLyricAtMarker
import org.pelvidex.ascore2.features.insert.GetMarkerImpl
import org.pelvidex.ascore2.features.insert.GetMetaEventImpl
import org.pelvidex.ascore2.features.insert.InsertEventImpl
import org.pelvidex.ascore2.features.insert.InsertMetaEventImpl
import org.pelvidex.ascore2.features.insert.LocationIsInScoreImpl
import org.pelvidex.ascore2.features.insert.SetMarkerImpl
import org.pelvidex.ascore2.features.insert.GetMarker
import org.pelvidex.ascore2.features.insert.GetMetaEvent
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.features.insert.InsertEventAtLocation
import org.pelvidex.ascore2.features.insert.InsertEventAtMarker
import org.pelvidex.ascore2.features.insert.InsertLyricAtMarker
import org.pelvidex.ascore2.features.insert.InsertMetaEvent
import org.pelvidex.ascore2.features.insert.InsertTiesAtSelection
import org.pelvidex.ascore2.features.insert.LocationIsInScore
import org.pelvidex.ascore2.features.insert.RemoveBarSplit
import org.pelvidex.ascore2.features.insert.RemoveStemSettingsAtSelection
import org.pelvidex.ascore2.features.insert.SetMarker
import org.pelvidex.ascore2.features.insert.SetStemsAtSelection
import org.pelvidex.ascore2.features.insert.SplitBar
import org.pelvidex.ascore2.features.page.GetPageMinMax
import org.pelvidex.ascore2.features.page.GetPageWidth
import org.pelvidex.ascore2.features.page.GetSegmentMinMax
import org.pelvidex.ascore2.features.page.GetSegmentWidth
import org.pelvidex.ascore2.features.page.SetPageWidth
import org.pelvidex.ascore2.features.page.SetPageWidthPreset
import org.pelvidex.ascore2.features.page.SetSegmentWidth
import org.pelvidex.ascore2.features.settings.usecases.GetAssignedFonts
import org.pelvidex.ascore2.features.ui.usecases.GetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.GetInsertItem
import org.pelvidex.ascore2.features.ui.usecases.InsertItemMenu
import org.pelvidex.ascore2.features.ui.usecases.SelectInsertItem
import org.pelvidex.ascore2.features.ui.usecases.SetHelpKey
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertEvent
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertItem
import org.pelvidex.ascore2.features.ui.usecases.UpdateInsertParams
import org.pelvidex.ui.insert.choose.viewmodel.InsertChooseViewModel
import org.pelvidex.ui.insert.common.viewmodel.DefaultInsertViewModel
import org.pelvidex.ui.insert.items.barnumbering.viewmodel.BarNumberingViewModel
import org.pelvidex.ui.insert.items.harmony.viewmodel.HarmonyInsertViewModel
import org.pelvidex.ui.insert.items.instrument.viewmodel.InstrumentInsertViewModel
import org.pelvidex.ui.insert.items.lyric.viewmodel.LyricInsertViewModel
import org.pelvidex.ui.insert.items.meta.viewmodel.MetaInsertViewModel
import org.pelvidex.ui.insert.items.ornament.viewmodel.OrnamentInsertViewModel
import org.pelvidex.ui.insert.items.pagemargins.viewmodel.PageMarginsViewModel
import org.pelvidex.ui.insert.items.pagesize.viewmodel.PageSizeViewModel
import org.pelvidex.ui.insert.items.segmentwidth.viewmodel.SegmentWidthViewModel
import org.pelvidex.ui.insert.items.text.viewmodel.TextInsertViewModel
import org.pelvidex.ui.insert.items.transposeby.viewmodel.TransposeViewModel
import org.pelvidex.ui.insert.items.tuplet.viewmodel.TupletInsertViewModel
import org.pelvidex.ui.insert.items.pause.viewmodel.PauseViewModel
import org.pelvidex.ui.insert.row.viewmodel.RowInsertViewModel

/**
 * insertModule is created once, when the object is first accessed, and every getModules call
 * returns that same Module instance. The inline module and the module wrapping androidModules are
 * built anew on each call.
 */
object Dependencies {
    /**
     * Every binding of the app: the module containers, the configurators applied to one module,
     * and the definitions no container names. With test, StubModulesConfig is applied too.
     */
    fun getModules(test: Boolean): List<Module> = listOf(
        module(moduleDeclaration = androidModules), insertModule, loadModule, panelModule, printModule, settingsModule,
        module {
            // Each configurator is called with this module as its argument, so it adds its
            // definitions here instead of to a module of its own. They run in list order, before
            // the stub configurator and the definitions below.
            listOf(
                CreateModuleDefinitions, EditModule, ErrorModule, ExportModuleInit, SoundModuleDefinition,
                StartupModuleConfig, TabsModuleConfig
            ).forEach { it(this) }
            // Runs only when test is true, after the seven configurators in the list, so its
            // definitions land in the same module as theirs.
            if (test) StubModulesConfig(this)
            // The engine is built once, on first request. androidContext() needs the Android
            // context to have been given to Koin at startup, and the two get() calls are resolved
            // by the parameter types of ComposeDrawableFactory at that moment.
            single { KScore().apply { drawableFactory = ComposeDrawableFactory(androidContext(), get(), get()) } }
            // One UpdateInputStateImpl instance answers both UpdateInputState and NoteInputState,
            // so state written through one interface is what readers of the other see. A separate
            // single for each interface would split that state into two objects.
            single { UpdateInputStateImpl() } binds arrayOf(UpdateInputState::class, NoteInputState::class)
            // Redraws share one instance the same way: the object a Redraw caller triggers is the
            // one ListenForRedraw subscribers observe, which is how a request reaches the
            // listeners.
            single(definition = redrawDefinition) binds arrayOf(Redraw::class, ListenForRedraw::class)
            single { Saver() }
            // AutoSave takes four dependencies resolved by type. Because it is a single, one
            // auto-save instance exists for this Koin context.
            single { AutoSave(get(), get(), get(), get()) }
            // Registered under the interface only, so a lookup for SaveScore succeeds while a
            // lookup for SaveScoreImpl does not. The same holds for the three definitions that
            // follow.
            single<SaveScore> { SaveScoreImpl(get(), get(), get()) }
            single<GetTitle> { GetTitleImpl(get()) }
            single<GetFileName> { GetFileNameImpl(get()) }
            single<ScoreUpdate> { ScoreUpdateImpl(get()) }
            // From here down to the view models, each entry passes a named definition lambda. Its
            // return type decides the type the instance is registered under.
            single(definition = UiStateRepositoryFactory)
            single(definition = getUiStateDefinition)
            single(definition = ClearSelectionDefinition)
            single(definition = CopyDefinition)
            single(definition = CutDefinition)
            single(definition = PasteDefinition)
            single(definition = CycleAreaDefinition)
            single(definition = DeleteSelectionDefinition)
            single(definition = getCursorLocationDefinition)
            single(definition = GetSelectionDefinition)
            single(definition = MoveSelectionFactory)
            single(definition = SelectionUpdateDefinition)
            single(definition = SetEndSelectionDefinition)
            single(definition = drawPageDefinition)
            single(definition = scoreChangedDefinition)
            single(definition = CurrentVoiceDefinition)
            single(definition = DeleteDefinition)
            single(definition = InsertNoteFactory)
            single(definition = InsertRestFactory)
            single(definition = InstrumentAtMarkerFactory)
            single(definition = UndoDefinition)
            single(definition = RedoDefinition)
            single(definition = ToggleVoiceDefinition)
            single(definition = ZoomInDefinition)
            single(definition = ZoomOutDefinition)
            single(definition = handleTapDefinition)
            single(definition = handleLongPressDefinition)
            single(definition = HandleLongPressReleaseFactory)
            single(definition = HandleDeletePressFactory)
            single(definition = HandleDeleteLongPressFactory)
            single(definition = checkForScoreDefinition)
            single(definition = getScoreLayoutDefinition)
            // Unlike the singles above, factories build a new view model on every injection, so
            // two screens never share view-model state. Any single they receive is still the
            // shared instance.
            factory(definition = themeViewModelDefinition)
            factory(definition = mainPageViewModelDefinition)
            factory(definition = screenViewModelDefinition)
            factory(definition = screenZoomViewModelDefinition)
            factory(definition = UtilityViewModelDefinition)
            // The number of get() calls must match the constructor's parameters. Each one is
            // resolved by type, so two parameters of the same type receive instances from the same
            // definition.
            factory { SaveViewModel(get(), get(), get(), get()) }
            factory { InputViewModel(get(), get(), get(), get(), get(), get(), get()) }
            // Twelve arguments, each looked up by its parameter type. If a parameter type has no
            // registration in the loaded modules, the failure happens only when this view model is
            // first requested, not at startup.
            factory { ClipboardViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        }
    )


    /**
     * Most entries give an explicit type argument, so each is registered under that interface even
     * when the definition returns an implementation type. Consumers must therefore ask for the
     * interface.
     */
    val insertModule = module {

        // GetMarkerImpl is built in place with one dependency found by type.
        // LocationIsInScoreImpl, SetMarkerImpl and the event implementations below are built the
        // same way.
        single<GetMarker> { GetMarkerImpl(get()) }
        single<UpdateInsertParams>(definition = UpdateInsertParamsDefinition)
        single<UpdateInsertEvent>(definition = UpdateInsertEventDefinition)
        single<UpdateInsertItem>(definition = UpdateInsertItemDefinition)
        single<GetInsertItem>(definition = GetInsertItemFactory)
        single<SelectInsertItem>(definition = SelectInsertItemFactory)
        single<InsertItemMenu>(definition = InsertItemMenuFactory)
        single<InsertEventAtLocation>(definition = InsertEventAtLocationFactory)
        single<InsertEventAtMarker>(definition = InsertEventAtMarkerFactory)
        single<LocationIsInScore> { LocationIsInScoreImpl(get()) }
        single<SetMarker> { SetMarkerImpl(get()) }
        single<MoveMarker>(definition = MoveMarkerFactory)
        single<InsertEvent> { InsertEventImpl(get()) }
        single<InsertMetaEvent> { InsertMetaEventImpl(get()) }
        single<GetMetaEvent> { GetMetaEventImpl(get()) }
        single<InsertLyricAtMarker>(definition = InsertLyricAtMarkerDefinition)
        single<GetLyricAtMarker>(definition = GetLyricAtMarkerDefinition)
        single<GetPageWidth>(definition = GetPageWidthDefinition)
        single<GetPageMinMax>(definition = GetPageMinMaxDefinition)
        single<SetPageWidth>(definition = SetPageWidthDefinition)
        single<SetPageWidthPreset>(definition = SetPageWidthPresetDefinition)
        single<GetSegmentMinMax>(definition = GetSegmentMinMaxDefinition)
        single<GetSegmentWidth>(definition = GetSegmentWidthDefinition)
        single<SetSegmentWidth>(definition = SetSegmentWidthDefinition)
        single<GetHarmoniesForKey>(definition = GetHarmoniesForKeyDefinition)
        single<SplitBar>(definition = SplitBarDefinition)
        single<RemoveBarSplit>(definition = RemoveBarSplitDefinition)
        single<GetAssignedFonts>(definition = GetAssignedFontsDefinition)
        single<GetDefaultTextSize>(definition = GetDefaultTextSizeDefinition)
        single<GetHelpKey>(definition = GetHelpKeyDefinition)
        single<SetHelpKey>(definition = SetHelpKeyDefinition)
        single<InsertTiesAtSelection>(definition = InsertTiesAtSelectionDefinition)
        single<SetStemsAtSelection>(definition = SetStemsAtSelectionDefinition)
        single<RemoveStemSettingsAtSelection>(definition = RemoveStemSettingsAtSelectionDefinition)

        // Insert screen view models: each request yields a fresh instance, so reopening an insert
        // screen starts from a newly built model.
        factory<InsertChooseViewModel>(definition = InsertChooseViewModelDefinition)
        factory<DefaultInsertViewModel>(definition = DefaultInsertViewModelDefinition)
        factory<BarNumberingViewModel>(definition = BarNumberingViewModelDefinition)
        factory<LyricInsertViewModel>(definition = LyricInsertViewModelDefinition)
        factory<HarmonyInsertViewModel>(definition = HarmonyInsertViewModelDefinition)
        factory<InstrumentInsertViewModel>(definition = InstrumentInsertViewModelDefinition)
        factory<MetaInsertViewModel>(definition = MetaInsertViewModelDefinition)
        factory<OrnamentInsertViewModel>(definition = OrnamentInsertViewModelDefinition)
        factory<PageMarginsViewModel>(definition = PageMarginsViewModelDefinition)
        factory<TextInsertViewModel>(definition = TextInsertViewModelDefinition)
        // Koin keys definitions by class, so the star projection registers one factory for
        // RowInsertViewModel whatever type argument the requester names. The type argument is not
        // checked at lookup.
        factory<RowInsertViewModel<*>>(definition = RowInsertViewModelFactory)
        // PauseViewModel takes no injected dependency, so its constructor is called directly.
        factory<PauseViewModel> { PauseViewModel() }
        factory<PageSizeViewModel>(definition = PageSizeViewModelFactory)
        factory<SegmentWidthViewModel>(definition = SegmentWidthViewModelFactory)
        factory<TransposeViewModel>(definition = TransposeViewModelFactory)
        factory<TupletInsertViewModel>(definition = TupletInsertViewModelFactory)
    }
}
