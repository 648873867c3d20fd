/*
 * Shows each privilege's icon and name, drawing the ones that are not on at 40 percent opacity.
 */
package com.valletro.zalrivo.pay.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.zalrivo.model.pb.Nobility
import com.valletro.zalrivo.pay.R

/** 贵族特权列表：图标和名称，本贵族未开的特权变淡。 */
class NobilityPrivilegeListAdapter : RecyclerView.Adapter<NobilityPrivilegeListAdapter.ItemViewHolder>() {

    /**
     * Assigning a list does not refresh the view; the adapter must be notified afterwards.
     */
    var privilegeList: List<Nobility.NobilityPrivilege>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_nobility_privilege, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // A null list or a position past its end leaves the row as it was.
        val privilege = privilegeList?.getOrNull(position) ?: return
        holder.itemView.findViewById<SimpleDraweeView>(R.id.sdPrivilegeIcon).setImageURI(privilege.icon)
        holder.itemView.findViewById<TextView>(R.id.tvPrivilegeName).text = privilege.name
        // Alpha is set on every bind, so a recycled faded row comes back opaque for a privilege
        // that is on.
        holder.itemView.alpha = if (privilege.on) 1f else 0.4f
    }

    override fun getItemCount(): Int = privilegeList?.size ?: 0

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
