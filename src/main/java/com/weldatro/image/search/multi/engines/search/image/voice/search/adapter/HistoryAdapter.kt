/*
 * Shows one row per picture uri in the list it is given, and changes that same list in place. A
 * row tap hands the uri to the open callback. The row's popup menu either starts a share chooser
 * for the picture or deletes it from the content resolver and from the list. The emptied callback
 * runs once the last row is gone, so the owning screen can show its empty state.
 */
package com.weldatro.image.search.multi.engines.search.image.voice.search.adapter

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.weldatro.image.search.multi.engines.search.image.voice.search.R
import com.weldatro.image.search.multi.engines.search.image.voice.search.databinding.VaultListBinding
import com.weldatro.image.search.multi.engines.search.image.voice.search.pathUtls.PathUtil
import java.io.File

/**
 * The saved pictures, one row each; a tap opens the picture, the row's menu shares or deletes it.
 */
class HistoryAdapter(
    private val images: ArrayList<Uri>,
    private val open: (Uri) -> Unit,
    private val emptied: () -> Unit
) : RecyclerView.Adapter<HistoryAdapter.Holder>() {

    class Holder(val binding: VaultListBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(VaultListBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = images.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val uri = images[position]
        val context = holder.binding.root.context
        holder.binding.imgList.setImageURI(uri)
        // The label is the file name of the path PathUtil resolves; when no path is found the text
        // is set to null and the row shows no name.
        holder.binding.tvTexthistory.text = PathUtil.getPath(context, uri)?.let { File(it).name }
        holder.binding.constApadter.setOnClickListener { open(uri) }
        holder.binding.adpMenu.setOnClickListener {
            val menu = PopupMenu(context, holder.binding.adpMenu)
            menu.inflate(R.menu.option_menu)
            menu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.Share_file) {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "image/*"
                    share.putExtra(Intent.EXTRA_STREAM, uri)
                    // The read grant lets the app picked in the chooser open the content uri.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    context.startActivity(Intent.createChooser(share, "Share via"))
                } else if (item.itemId == R.id.delete_file) {
                    context.contentResolver.delete(uri, null, null)
                    // The bound position can be stale, because notifyItemRemoved does not rebind
                    // the rows below it. For example, after cat is deleted from [cat, dog], dog's
                    // holder still has position 1 but dog sits at index 0, so the uri is looked up
                    // at click time.
                    val index = images.indexOf(uri)
                    images.removeAt(index)
                    notifyItemRemoved(index)
                    if (images.isEmpty()) {
                        emptied()
                    }
                }
                // Returning true marks the menu click as handled.
                true
            }
            menu.show()
        }
    }
}
