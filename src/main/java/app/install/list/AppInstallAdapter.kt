/*
 * Lists installable packages: entries without an appName render as section titles, the rest as app
 * rows with an install button, followed by one 48dp spacer. getItemViewType picks each row's kind,
 * onCreateViewHolder and onBindViewHolder follow that choice, and a button tap hands the entry to
 * listener.
 */
package app.install.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.install.AppInstallCallback
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.display.DensityUtils

class AppInstallAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment rebinds the whole list, but changing the list in place does not refresh the
     * rows.
     */
    var appList: List<AppInfoToBeInstall?>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: AppInstallCallback? = null
    //最后一个item展示底部间距
    val footerView: View = View(context)

    val inflater: LayoutInflater = LayoutInflater.from(context)

    init {
        // -1 is MATCH_PARENT, and isFullSpan stretches the spacer across all columns of a
        // staggered grid.
        val params = StaggeredGridLayoutManager.LayoutParams(-1, DensityUtils.dip2px(context, 48f))
        params.isFullSpan = true
        footerView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FOOTER -> {
                // Wraps the single footerView instead of inflating a layout, so AppViewHolder
                // leaves its child views null.
                AppViewHolder(footerView)
            }
            TYPE_APP -> {
                TitleViewHolder(inflater.inflate(R.layout.item_install_title, parent, false))
            }
            else -> {
                AppViewHolder(inflater.inflate(R.layout.item_install_app, parent, false))
            }
        }
    }

    /**
     * One more than the list size for the footer, so a null list still shows the spacer. Three
     * entries give 4, with the footer at position 3.
     */
    override fun getItemCount() = appList?.size?.plus(1) ?: 1

    override fun getItemViewType(position: Int): Int {
        if (position == itemCount - 1) return TYPE_FOOTER
        return when {
            // Null entries and entries with a null appName become title rows, so [title, app, app]
            // yields 10, 0, 0, then -100 for the footer.
            appList?.get(position)?.appName != null -> 0
            else -> TYPE_APP
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The footer's holder has null views and its position is past the end of appList, so the
        // method returns before indexing.
        if (getItemViewType(position) == TYPE_FOOTER) return
        when (getItemViewType(position)) {
            TYPE_APP -> {
                holder as TitleViewHolder
                appList?.let {
                    val app = it[position]
                    holder.title.text = app?.labelName
                }
            }
            else -> {
                holder as AppViewHolder
                appList?.let {
                    val app = it[position]
                    holder.icon?.setImageDrawable(app?.icon)
                    holder.name?.text = app?.apkPath
                    DebugLog.debugLoge("AppName = ${app?.apkPath} pakcageName = ${app?.appName}")
                    // Rebinding replaces this handler, so a tap reports the entry currently bound
                    // to the row.
                    holder.button?.setOnClickListener {
                        listener?.onAppInfoReady(app)
                    }
                }
            }
        }
    }

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView? = null
        var name: TextView? = null
        var button: Button? = null

        init {
            if (view != footerView) {
                icon = itemView.findViewById(R.id.iv_app_icon)
                name = itemView.findViewById(R.id.tv_app_name)
                button = itemView.findViewById(R.id.btn_app_install)
            }
        }
    }

    inner class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = itemView.findViewById(R.id.tv_install_title)
    }


    companion object {
        const val TYPE_FOOTER = -100
        const val TYPE_APP = 10
    }


}
