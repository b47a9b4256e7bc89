/*
 * Holds the brand picker's selected type and item codes and the three lists behind its adapters.
 * The fragment clears and refills these lists in place rather than replacing them.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.dialog.brand

import android.app.Application
import app.model.BrandItem
import com.dratato.pd.app.post.ui.common.fragment.BaseViewModel

/**
 * 品牌筛选面板的 ViewModel，保存当前选中的品牌类别（type）、
 * 品牌项目（item）以及所有候选列表数据。
 */
class BrandFilterViewModel(application: Application) : BaseViewModel(application) {
  var type: String? = null
  var item: String? = null
  val typeList = mutableListOf<BrandItem>()
  val itemList = mutableListOf<BrandItem>()
  val indexList = mutableListOf<String>()
}
