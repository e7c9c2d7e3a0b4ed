/*
 * RecyclerView adapter that shows each ServiceBean as a title and content row. Layout and view ids
 * are found by name through ProxyUtils.
 */
package com.galravex.login.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galravex.lib.util.ProxyUtils
import com.galravex.login.bean.ServiceBean

/** 客服列表：每条一行 */
class CustomerServiceAdapter(private val context: Context, private val list: List<ServiceBean>) :
    RecyclerView.Adapter<CustomerServiceAdapter.ServiceViewHolder>() {

    class ServiceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row layout must contain views named tv_title and tv_content, or the lookup fails.
         */
        val title: TextView = itemView.findViewById(ProxyUtils.getControl(itemView.context, "tv_title"))
        val content: TextView = itemView.findViewById(ProxyUtils.getControl(itemView.context, "tv_content"))
    }

    /**
     * Uses parent for layout params but does not attach, because RecyclerView attaches rows
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ServiceViewHolder(
        LayoutInflater.from(context).inflate(ProxyUtils.getLayout(context, "item_customer_service"), parent, false)
    )

    override fun onBindViewHolder(holder: ServiceViewHolder, position: Int) {
        holder.title.text = list[position].title
        holder.content.text = list[position].content
    }

    override fun getItemCount() = list.size
}
