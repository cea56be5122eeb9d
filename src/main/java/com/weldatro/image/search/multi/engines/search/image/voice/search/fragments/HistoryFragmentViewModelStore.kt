/*
 * Supplies the host activity's ViewModelStore, so view models kept there are shared with the
 * activity and outlive this fragment.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.functions.Function0

class HistoryFragmentViewModelStore(private val fragment: Fragment) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
