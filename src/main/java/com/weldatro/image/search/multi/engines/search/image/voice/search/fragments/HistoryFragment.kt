/*
 * Lists the pictures the shared ImageViewModel reports and lets one be reopened for editing.
 * Opening a row sets the history flag in Myobject, stores the uri in Shareprefs and hands its file
 * path to the view model. The empty-state text shows when the list starts empty, and again when
 * the adapter reports that its last row was deleted.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.adapter.HistoryAdapter
import com.weldatro.image.search.multi.engines.search.image.voice.search.adapter.Myobject
import com.weldatro.image.search.multi.engines.search.image.voice.search.model.Shareprefs
import com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls.PathUtil
import com.weldatro.image.search.multi.engines.search.image.voice.search.viewModel.ImageViewModel

/**
 * The pictures saved by earlier image searches. Opening one sends it to the edit screen, whose back
 * arrow then returns here.
 */
class HistoryFragment : Fragment() {

    // The activity's ImageViewModel, shared through the activity's store, extras and factory.
    private val viewModel: ImageViewModel by createViewModelLazy(
        ImageViewModel::class,
        HistoryFragmentViewModelStore(this)::invoke,
        HistoryFragmentCreationExtras(null, this)::invoke,
        HistoryFragmentViewModelProviderFactory(this)::invoke
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_history, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val noFile = view.findViewById<TextView>(R.id.tv_nofile)
        // This same list object goes to the adapter, which removes deleted rows from it.
        val images = viewModel.getAllImages()
        // Visibility is set once here; after that only the adapter's emptied callback changes it.
        noFile.visibility = if (images.isEmpty()) View.VISIBLE else View.GONE
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_myvault)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = HistoryAdapter(images, { uri ->
            Myobject.setHistory("GoHistory")
            Shareprefs.setImage(requireContext(), uri.toString())
            // The view model takes a file path, so the content uri is resolved first.
            viewModel.SetImageUri(PathUtil.getPath(requireContext(), uri)!!)
        }, { noFile.visibility = View.VISIBLE })
    }
}
