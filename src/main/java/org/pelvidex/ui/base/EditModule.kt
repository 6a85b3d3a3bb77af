/*
 * Registers the editing use cases and edit-screen view models in a Koin module, binding each one
 * to its interface type. Some are built by shared definition objects and others by inline lambdas
 * that pull KScore from the container. Koin builds nothing here until a consumer first asks for
 * one of these types.
 */
package org.pelvidex.ui.base

import com.pelvidex.kscore.api.KScore
import org.koin.core.module.Module
import org.pelvidex.ascore2.features.edit.MoveSelectedArea
import org.pelvidex.ascore2.features.edit.MoveSelectedNote
import org.pelvidex.ascore2.features.edit.SetParamForSelected
import org.pelvidex.ascore2.features.edit.SetParamForSelectedImpl
import org.pelvidex.ascore2.features.edit.StepSelectedNote
import org.pelvidex.ascore2.features.edit.StepSelectedNoteImpl
import org.pelvidex.ascore2.features.edit.ToggleBooleanForNotes
import org.pelvidex.ascore2.features.edit.ToggleBooleanForNotesImpl
import org.pelvidex.ascore2.features.edit.MoveSelectedNoteImpl
import org.pelvidex.ascore2.features.input.usecases.DeleteSelectedEvent
import org.pelvidex.ascore2.features.input.usecases.GetSelectedArea
import org.pelvidex.ascore2.features.insert.GetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.SetInstrumentAtSelection
import org.pelvidex.ascore2.features.insert.SetInstrumentAtSelectionImpl
import org.pelvidex.ascore2.features.insert.UpdateEventParam
import org.pelvidex.ui.edit.items.harmony.viewmodel.HarmonyEditViewModel
import org.pelvidex.ui.edit.items.instrumentedit.viewmodel.InstrumentEditViewModel
import org.pelvidex.ui.edit.items.text.viewmodel.TextEditViewModel
import org.pelvidex.ui.edit.viewmodel.EditViewModel

// Use cases are singletons; view models get a new instance per request.
internal object EditModule : Function1<Module, Unit> {
    /**
     * This method only declares bindings, so the order of these calls does not matter. KScore must
     * be registered somewhere in the same container, or the first lookup of any KScore-backed use
     * case fails.
     */
    override fun invoke(module: Module) {
        module.single<UpdateEventParam>(definition = UpdateEventParamDefinition)

        module.single<DeleteSelectedEvent>(definition = DeleteSelectedEventDefinition)

        module.single<GetSelectedArea>(definition = GetSelectedAreaDefinition)

        module.single<MoveSelectedArea>(definition = MoveSelectedAreaDefinition)

        module.single<GetInstrumentAtSelection>(definition = GetInstrumentAtSelectionDefinition)

        // This is bound under the interface only, so callers must request
        // SetInstrumentAtSelection. Asking for SetInstrumentAtSelectionImpl would not resolve. The
        // same holds for the other inline bindings below.
        module.single<SetInstrumentAtSelection> {
            SetInstrumentAtSelectionImpl(get<KScore>())
        }

        module.single<SetParamForSelected> {
            SetParamForSelectedImpl(get<KScore>())
        }

        module.single<ToggleBooleanForNotes> {
            ToggleBooleanForNotesImpl(get<KScore>())
        }

        module.single<MoveSelectedNote> {
            MoveSelectedNoteImpl(get<KScore>())
        }

        module.single<StepSelectedNote> {
            StepSelectedNoteImpl(get<KScore>())
        }

        // Like the first five use cases, these view models are built by definition objects rather
        // than inline lambdas.
        module.factory<EditViewModel>(definition = EditViewModelDefinition)

        module.factory<HarmonyEditViewModel>(definition = HarmonyEditViewModelDefinition)

        module.factory<TextEditViewModel>(definition = TextEditViewModelDefinition)

        module.factory<InstrumentEditViewModel>(definition = InstrumentEditViewModelDefinition)
    }
}
