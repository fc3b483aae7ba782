/*
 * Adapts a list of AppInfoToBeInstall models to a RecyclerView and adds one trailing footer row.
 * The footer is a single blank View, 48dp tall and full-span in a staggered grid, so it leaves
 * empty space after the items. getItemCount adds one row, and getItemViewType marks the last
 * position as the footer. onCreateViewHolder hands back the shared footer view for that row, and
 * onBindViewHolder skips it. Each row's button passes its model to the AppSelectListener set
 * through setListener.
 */
package com.telsaro.fenshendashi.home.adapters

import listeners.AppSelectListener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall

import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.display.DensityUtils

class PhoneAppListAdapter(context:Context?): RecyclerView.Adapter<PhoneAppListAdapter.ViewHolder>()  {
    private  val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * Only this one footer instance is ever used, and the holder constructor checks it by
     * identity.
     */
    private val footerView

            = View(context)

    private var models:List<AppInfoToBeInstall>?=null
    private var listener: AppSelectListener?=null

    companion object{

        // View type of the full-span spacer shown after the last item
        private  const val FOOTER_VIEW_TYPE=-1 *100
    }

    init {
        // A width of -1 is MATCH_PARENT. dip2px converts 48dp to pixels for the height.
        val layoutParams= StaggeredGridLayoutManager
            .LayoutParams(-1, DensityUtils.dip2px(context,48F)
            ).apply {
                isFullSpan=true
            }
        footerView.layoutParams=layoutParams

    }

    inner class ViewHolder : RecyclerView.ViewHolder{

        var icon:ImageView?=null

        var title: TextView?=null

        var button:Button?=null
        constructor(itemView: View) : super(itemView) {

            // The footer has no child views, so icon, title and button stay null. onBindViewHolder
            // reaches them only through safe calls.
            if(itemView!=footerView){
                icon = itemView.findViewById(R.id.phone_app_icon_image)
                title = itemView.findViewById(R.id.phone_app_label_text)
                button = itemView.findViewById(R.id.phone_app_action_button)
            }

        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Returning early for the footer keeps it[position] from being read at index models.size.
        if(getItemViewType(position)== FOOTER_VIEW_TYPE){
            return
        }
        models?.let {
            val model=it[position]
            holder.icon?.setImageDrawable(model?.icon)
            holder.title?.text=model?.appName
            DebugLog.debugLoge("AppName = ${model?.appName} pakcageName = ${model?.packageName}")

            // listener is read when the button is tapped, not when the row is bound, so a listener
            // set later still applies.
            holder.button?.setOnClickListener {
                it->
                listener?.let {
                    it.onAppSelected(model)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if(viewType== FOOTER_VIEW_TYPE){
            return  ViewHolder(footerView)
        }
        val itemView=inflater.inflate(R.layout.item_phone_app,parent,false)
        return ViewHolder(itemView)
    }

    fun getModels(): List<AppInfoToBeInstall>? {
        return models
    }

    fun setModels(models: List<AppInfoToBeInstall>?) {
        this.models = models
        // Rebinds every row, including the footer. Passing null leaves only the footer.
        notifyDataSetChanged()
    }

    fun setListener(listener: AppSelectListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // With 3 models this returns 4: positions 0–2 are apps and position 3 is the footer. With
        // null models it returns 1.
        return 1+(models?.size ?:0)


    }

    override fun getItemViewType(position: Int): Int {
        if(position== itemCount-1){
            return FOOTER_VIEW_TYPE
        }
        // The default type is 0, so all app rows share one view type, separate from
        // FOOTER_VIEW_TYPE.
        return super.getItemViewType(position)
    }
}
