package org.pelvidex.ui.insert.common.compose

import kotlinx.coroutines.CoroutineScope
import org.pelvidex.ui.insert.common.viewmodel.InsertViewModel

/** What a panel runs when it is first shown: the view model's start. */
fun insertVMViewLoad(vm: InsertViewModel<*, *>): suspend CoroutineScope.() -> Unit = { vm.reset() }

fun insertVMViewBack(vm: InsertViewModel<*, *>): () -> Unit = { vm.back() }

fun insertVMViewHelp(vm: InsertViewModel<*, *>): () -> Unit = { vm.toggleHelp() }
