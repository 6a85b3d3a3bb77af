/*
 * Insert view model for transposition that starts from an empty InsertModel and returns itself as
 * its interface. On go, it sends a TRANSPOSE event carrying the current insert item's parameters.
 */
package org.pelvidex.ui.insert.items.transposeby.viewmodel

import com.pelvidex.kscore.engine.types.EventType
import com.pelvidex.kscore.engine.types.eZero
import org.pelvidex.ascore2.features.insert.InsertEvent
import org.pelvidex.ascore2.util.ok
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel
import org.pelvidex.ui.insert.model.InsertCombinedState
import org.pelvidex.ui.insert.model.InsertModel

class TransposeViewModel(private val insertEvent: org.pelvidex.ascore2.features.insert.InsertEvent):
  InsertViewModel<InsertModel, TransposeInterface>(), TransposeInterface {

  override suspend fun initState(): Result<InsertModel> {
    return ok(InsertModel())
  }

  override fun getInterface(): TransposeViewModel {
    return this
  }

  override fun go() {
    // Does nothing when the combined state holds no insert item.
    getInsertState().value.insertItem?.let {
      insertEvent(EventType.TRANSPOSE, eZero(), it.params)
    }
  }


}
