/*
 * Shows the installed clones in a RecyclerView. Each row has the clone's icon and the name
 * AppInfoRepository gives it, and taps and long presses go to a PluginActionListener. The plugins
 * list is the only backing store. Every mutator here calls notifyDataSetChanged, but only
 * addPluginAt also saves the list through AppInfoRepository.
 */
package app.install.list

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

class PluginListAdapter( context: Context?) :
    RecyclerView.Adapter<PluginListAdapter.ViewHolder>() {

    private  val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * getItems returns this list itself, so a caller that changes it must notify the adapter.
     */
    val plugins = java.util.ArrayList<InstalledPluginAppInfo?>()

    var actionListener:PluginActionListener?=null

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun getItemCount(): Int {
        return plugins.size
    }

    fun pluginCount(): Int = itemCount


    inner class ViewHolder : RecyclerView.ViewHolder {

        var icon: AppCompatImageView

        var title: TextView
        constructor(itemView: View) : super(itemView) {
            icon = itemView.findViewById(R.id.h0)
            title = itemView.findViewById(R.id.i0)
        }
    }

    /**
     * pos must lie in 0..size, or ArrayList.add throws. A null appInfo changes nothing and saves
     * nothing.
     */
    fun addPluginAt(pos:Int,appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            plugins.add(pos,it)
            AppInfoRepository.getInstance().saveAppList(plugins);
            notifyDataSetChanged()
        }
    }


    fun addItem(appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            plugins.add(it)
            notifyDataSetChanged()
        }

    }

    fun getItems():List<InstalledPluginAppInfo?>{
        return plugins
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = inflater.inflate(R.layout.AAAaAa, parent, false)
        return ViewHolder(view)
    }

    /**
     * The click lambdas capture the bind-time position. Every change rebinds all rows through
     * notifyDataSetChanged, so the position matches the list.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val info=plugins[position]
        holder.icon.setImageDrawable(info?.pluginIcon)
        holder.title.text = AppInfoRepository.getInstance().getAppName(info)
        // A tap reports onPluginAction and a long press reports onPluginClick.
        holder.itemView.setOnClickListener {
            actionListener?.let {
                it.onPluginAction(position,info)
            }
        }
        holder.itemView.setOnLongClickListener{
            actionListener?.let {
                it.onPluginClick(position,info)
            }
            // Returning false leaves the long press unconsumed, so the click listener can still
            // fire when the finger lifts.
            false
        }
    }

    /**
     * Removes only the first element equal to appInfo, as InstalledPluginAppInfo's equals decides.
     */
    fun removePlugin(appInfo: InstalledPluginAppInfo?){
        appInfo?.let {
            plugins.remove(it)
            notifyDataSetChanged()
        }
    }

    /**
     * A null list leaves the adapter empty.
     */
    fun setPlugins(_data:List<InstalledPluginAppInfo>?){
        plugins.clear()
        _data?.let {
            plugins.addAll(it)
        }
        notifyDataSetChanged()

    }

    fun setListener(listener: PluginActionListener?) {
        this.actionListener = listener
    }


    interface PluginActionListener{
        fun onPluginAction(position:Int,p:InstalledPluginAppInfo?)
        fun onPluginClick(position:Int,p:InstalledPluginAppInfo?)
    }



}
