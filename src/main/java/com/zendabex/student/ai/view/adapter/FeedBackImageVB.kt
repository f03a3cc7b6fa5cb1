/*
 * Binds the feedback screen's image grid, where each String item is an image path loaded into the
 * tile and any other item is drawn as an add button. Whole-tile taps go to onItemClick and delete
 * taps go to onItemDelete. Each callback receives the bound item, so the caller can tell a path
 * from the add entry.
 */
package com.zendabex.student.ai.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.zendabex.baselibrary.extensions.loadImage
import com.zendabex.student.ai.R

class FeedBackImageVB(
    val onItemClick: (item: Any) -> Unit,
    private val onItemDelete: (item: Any) -> Unit
) : ItemViewBinder<Any, FeedBackImageVB.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_feedback_image, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: Any) {
        val img = holder.itemView.findViewById<ImageView>(R.id.imageView)
        val btnAdd = holder.itemView.findViewById<TextView>(R.id.btnAdd)
        val btnDel = holder.itemView.findViewById<ImageView>(R.id.btnDel)
        // a String item is an image path; anything else shows the add button
        if (item is String) {
            img.loadImage(item)
            img.visibility = View.VISIBLE
            btnDel.visibility = View.VISIBLE
            btnAdd.visibility = View.GONE
        } else {
            img.visibility = View.GONE
            btnDel.visibility = View.GONE
            btnAdd.visibility = View.VISIBLE
        }

        // Fires for add tiles and image tiles alike, so the caller must check the item's type.
        holder.itemView.setOnClickListener {
            onItemClick(item)
        }

        // Set even on add tiles, where btnDel is gone and cannot be tapped.
        btnDel.setOnClickListener {
            onItemDelete(item)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
