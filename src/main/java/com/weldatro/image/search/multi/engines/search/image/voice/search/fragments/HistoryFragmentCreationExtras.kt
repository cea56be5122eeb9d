/*
 * Gives CreationExtras for a view model: the producer's result when both are non-null, else the
 * host activity's defaults; requireActivity throws if the fragment is unattached.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class HistoryFragmentCreationExtras(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) :
    Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke()
            ?: fragment
                .requireActivity()
                .defaultViewModelCreationExtras
    }
}
