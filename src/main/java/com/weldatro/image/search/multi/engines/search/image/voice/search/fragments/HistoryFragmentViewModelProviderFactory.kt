/*
 * Returns the host activity's default ViewModelProvider.Factory, so view models are built as the
 * activity would build them.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class HistoryFragmentViewModelProviderFactory(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
