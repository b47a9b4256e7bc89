/*
 * Shared base for publish-form rows. Each holder pairs a view with a form field definition and its
 * module data; counts holds a status per index and items holds the entered values. Subclasses
 * implement bind and call showEdit or showUnitEdit to set the alert or normal look and to switch
 * between the plain title and the raised label with its value. Going by the code's own comments,
 * status 1 means the row is being edited and status 2 means it is flagged as incomplete or wrong.
 */
package app.publish.module

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.form.FormField
import app.image.PostListener
import com.blankj.utilcode.util.ColorUtils
import com.dratato.pd.app.R
import post.module.PostModule

abstract class BaseModuleHolder(
    val view: View,
    val listener: PostListener,
    val module: FormField,
    private val moduleData: PostModule
) {

    abstract fun bind()

    /**
     * Returns 0 when index equals the size of counts, so a holder with an empty counts list reads
     * status 0 by default; other indices read counts directly.
     */
    fun getStatus(index: Int = 0): Int {
        if (index == moduleData.counts.size) {
            return 0
        }

        return moduleData.counts[index]
    }


    /**
     * This is an unchecked cast; each subclass casts the elements to the type it expects.
     */
    fun getDataList(): List<Any> {
        return moduleData.items as List<Any>
    }

    protected fun showEdit(
        background: View,
        title: TextView,
        editTitle: TextView,
        editView: View,
        icon: ImageView? = null,
        index: Int = 0,
        remark: TextView? = null
    ) {
        //判断是否完成
        if (moduleData.counts[index] == 2 && (moduleData.items.isEmpty() || moduleData.items[index] == null)) {//未完成,或有填写错误
            background.setBackgroundResource(R.drawable.publish_edit_bg_alert_shape)
            title.setTextColor(ColorUtils.getColor(R.color.publish_edit_alert))
            icon?.setImageResource(R.drawable.icon_select_red)
            remark?.setTextColor(ColorUtils.getColor(R.color.publish_edit_alert))
        } else {
            // normal
            if (this !is TextModuleHolder && this !is TextModuleHolder2 && this !is NumberHolder && this !is NumberRangeHolder) {
                background.setBackgroundResource(R.drawable.publish_edit_bg_normal_shape)
            } else {
                // 正在编辑
                background.setBackgroundResource(
                    if (moduleData.counts[index] == 1) R.drawable.publish_edit_bg_doing_shape
                    else R.drawable.publish_edit_bg_normal_shape
                )
            }
            title.setTextColor(ColorUtils.getColor(R.color.publish_edit_normal))
            icon?.setImageResource(R.drawable.icon_select_gray)
            remark?.setTextColor(ColorUtils.getColor(R.color.publish_edit_normal))
        }

        //数据是否为空，上下切换
        if (getStatus(index) == 1 || (moduleData.items.isNotEmpty() && moduleData.items[index] != null)) {
            if (this is TextModuleHolder || this is TextModuleHolder2 ||
                this is NumberHolder || this is NumberRangeHolder
            ) {//输入框隐藏title
                title.visibility = View.INVISIBLE
                editTitle.visibility = View.VISIBLE
                editView.visibility = View.VISIBLE
                editTitle.setTextColor(
                    ColorUtils.getColor(
                        if (moduleData.items.isNotEmpty() && moduleData.items[index] != null) R.color.publish_edit_normal else R.color.publish_edit_doing
                    )
                )
            } else {
                //数据非空
                if (moduleData.items.isNotEmpty() && moduleData.items[index] != null) {
                    title.visibility = View.INVISIBLE
                    editTitle.visibility = View.VISIBLE
                    editView.visibility = View.VISIBLE
                } else {
                    title.visibility = View.VISIBLE
                    editTitle.visibility = View.INVISIBLE
                    editView.visibility = View.INVISIBLE
                }
                editTitle.setTextColor(ColorUtils.getColor(R.color.publish_edit_normal))
            }
        } else {
            title.visibility = View.VISIBLE
            editTitle.visibility = View.INVISIBLE
            editView.visibility = View.INVISIBLE
        }
    }

    //单位
    protected fun showUnitEdit(
        background: View,
        title: TextView,
        editTitle: TextView,
        editView: View,
        hasValue: Boolean,
        icon: ImageView? = null,
        index: Int = 1
    ) {

        //判断是否完成
        if (moduleData.counts[index] == 2 && !hasValue) {//未完成,或有填写错误
            background.setBackgroundResource(R.drawable.publish_edit_bg_alert_shape)
            title.setTextColor(ColorUtils.getColor(R.color.publish_edit_alert))
            icon?.setImageResource(R.drawable.icon_select_red)
        } else {
            // normal
            background.setBackgroundResource(R.drawable.publish_edit_bg_normal_shape)
            title.setTextColor(ColorUtils.getColor(R.color.publish_edit_normal))
            editTitle.setTextColor(ColorUtils.getColor(R.color.publish_edit_normal))
            icon?.setImageResource(R.drawable.icon_select_gray)
        }

        //数据是否为空，上下切换
        if (hasValue) {
            title.visibility = View.INVISIBLE
            editTitle.visibility = View.VISIBLE
            editView.visibility = View.VISIBLE
        } else {
            title.visibility = View.VISIBLE
            editTitle.visibility = View.INVISIBLE
            editView.visibility = View.INVISIBLE
        }
    }
}
