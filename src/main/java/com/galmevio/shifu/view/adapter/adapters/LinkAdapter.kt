/*
 * Shows social links as a RecyclerView list of text rows and reports a tapped row's link to the
 * callback passed to the constructor. setData replaces the whole list and refreshes every row.
 * Each row shows only the link's name.
 */
package com.galmevio.shifu.view.adapter.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.galmevio.shifu.R
import com.galmevio.shifu.data.net.api.firebaseAPI.responces.SocialLink

class LinkAdapter(val onLinkClickListener: (SocialLink) -> Unit) : RecyclerView.Adapter<LinkAdapter.LinkHolder>() {

    private val links = ArrayList<SocialLink>()

    /**
     * The items are copied into the adapter's own list, so later changes to the caller's list are
     * not shown until setData is called again.
     */
    fun setData(links: List<SocialLink>) {
        this.links.clear()
        this.links.addAll(links)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): LinkAdapter.LinkHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = inflater.inflate(R.layout.item_link_social_networks, viewGroup, false)
        return LinkHolder(view)
    }

    override fun onBindViewHolder(holder: LinkAdapter.LinkHolder, position: Int) {
        holder.bind(links[position])

        // The click handler reads the list when it is tapped, using the position this row was
        // bound with.
        holder.itemView.setOnClickListener {
            onLinkClickListener(links[position])
        }
    }

    override fun getItemCount(): Int {
        return links.size
    }

    inner class LinkHolder(view: View) : RecyclerView.ViewHolder(view) {
         val linkView: TextView = view.findViewById(R.id.nameLinkView)

        fun bind(item: SocialLink) {
            linkView.text = item.name
        }
    }
}
