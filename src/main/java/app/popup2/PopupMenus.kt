/*
 * Shows menu items in a popup window below an anchor view, with a triangle pointing at the anchor.
 * showPopupMenu sizes the window from the item count and wraps the caller's listener, so choosing
 * any row dismisses the window first. It fills a recycler through PopupMenuAdapter. The triangle
 * is placed in a posted task, after layout, using the same 3dp right-edge margin as the window
 * offset.
 */
package app.popup2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.binding.BackgroundRecyclerTriangleBinding
import app.image.PostListener
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.ui.common.WrapLayoutManager
import ui.popup.PopupMenuItem

class PopupMenus {
    companion object {

        fun showPopupMenu(context : Context, list : List<PopupMenuItem>, showIcon : Boolean,
                          anchor : View, width : Int, listener: PostListener) : PopupWindow {
            val popupView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null)
            // Height in dp is 30 plus 44 per row; three items give 162dp before conversion to
            // pixels.
            val height = 30 + list.size * 44f
            val popupWindow = PopupWindow(popupView, width, ConvertUtils.dp2px(height))

            val dismissListener = object : PostListener {
                override fun onAction(action: String?, data: Any?): Boolean {
                    popupWindow.dismiss()
                    listener.onAction(action, data)
                    return true
                }
            }

            val bind = BackgroundRecyclerTriangleBinding.bind(popupView)
            val adapter = PopupMenuAdapter(showIcon, dismissListener)
            bind.recyclerView.adapter = adapter
            val layoutManager = WrapLayoutManager()
            layoutManager.isAutoMeasureEnabled = true
            bind.recyclerView.layoutManager = layoutManager
            adapter.setItems(list)

            // 自动处理点击外部关闭
            popupWindow.isOutsideTouchable = true

            bind.triangleView.post {
                PopupMenus.positionArrow(anchor, bind, width)
            }

            // 在锚点下方显示，弹窗右边缘距屏幕右侧 3dp
            popupWindow.showAsDropDown(anchor,
                -width + (ScreenUtils.getAppScreenWidth() - anchor.left) - ConvertUtils.dp2px(3f), 0)
            return popupWindow
        }

        /**
         * Sets triangleView.x to the width minus 3dp minus the anchor centre's distance from the
         * screen's right edge. For example, width 600, 3dp as 9px, screen 1080 and centre 1000
         * give 600 - 9 - 80 = 511.
         */
        private fun positionArrow(anchor: View, binding: BackgroundRecyclerTriangleBinding, width: Int) {
            // 获取按钮中心点的 X 坐标
            val anchorCenterX = anchor.right - anchor.width / 2f
            val appScreenWidth = ScreenUtils.getAppScreenWidth()
            // 计算小三角形在 PopupWindow 中的位置
            val triangleRelativeX = appScreenWidth - anchorCenterX
            LogUtils.d("x:$triangleRelativeX,${binding.triangleView.x}")

            // 将三角形放置在新位置
            binding.triangleView.x = width - ConvertUtils.dp2px(3f) - triangleRelativeX
        }
    }
}
