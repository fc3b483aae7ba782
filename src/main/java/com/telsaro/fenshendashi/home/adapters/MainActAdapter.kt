package com.telsaro.fenshendashi.home.adapters

import data.AppInfoRepository

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.telsaro.fenshendashi.R
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

class MainActAdapter( context: Context?) :
    RecyclerView.Adapter<MainActAdapter.ViewHolder>() {

    private  val inflater: LayoutInflater = LayoutInflater.from(context)
    private val items = java.util.ArrayList<InstalledPluginAppInfo?>()

    private var listener:OnItemActionListener?=null

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }


    inner class ViewHolder : RecyclerView.ViewHolder {

        var icon: AppCompatImageView

        var title: TextView
        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById(R.id.iv_app_icon)
            title = itemView.findViewById(R.id.tv_app_name)
        }
    }

    fun addItemAt(pos:Int,appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            items.add(pos,it)
            AppInfoRepository.getInstance().saveAppList(items);
            notifyDataSetChanged()
        }
    }


    fun addItem(appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            items.add(it)
            notifyDataSetChanged()
        }

    }

    fun getItems():List<InstalledPluginAppInfo?>{
        return items
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = inflater.inflate(R.layout.item_main_app, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info=items[position]
        holder.icon.setImageDrawable(info?.pluginIcon)
        holder.title.text = AppInfoRepository.getInstance().getAppName(info)
        holder.itemView.setOnClickListener {
            listener?.let {
                it.onItemClick(position,info)
            }
        }
        holder.itemView.setOnLongClickListener{
            listener?.let {
                it.onItemLongClick(position,info)
            }
            false
        }
    }

    fun removeItem(appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            items.remove(it)
            notifyDataSetChanged()
        }
    }

    fun setItems(_data:List<InstalledPluginAppInfo>?){
        items.clear()
        _data?.let {
            items.addAll(it)
        }
        notifyDataSetChanged()

    }

    fun setListener(listener: OnItemActionListener?) {
        this.listener = listener
    }


    interface OnItemActionListener{
        fun onItemClick(position:Int,p:InstalledPluginAppInfo?)
        fun onItemLongClick(position:Int,p:InstalledPluginAppInfo?)
    }



}
