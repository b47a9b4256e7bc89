/*
 * Shows the saved search keywords for a channel post type beside a search box and hands chosen
 * keywords to a ChannelMainFragment parent. initView wires the view model first, then the adapter,
 * search box and header buttons, and loads the history last. Rows call back through onAction,
 * which runs view model operations and reloads the list from each operation's callback. Typed text
 * flows from a TextWatcher into the view model's keyword, whose LiveData shows or hides the clear
 * button, and returnToChannel reads that keyword back to reopen the selector.
 */
package com.dratato.pd.app.post.ui.main.fragment.channel.home.history

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.binding.ChannelBinding
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.dratato.pd.app.R
import com.dratato.pd.app.post.logic.dao.model.ChannelPostTypeDO
import com.dratato.pd.app.post.logic.dao.model.SearchPostHistoryDO
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment
import com.dratato.pd.app.post.ui.main.fragment.channel.ChannelMainFragment
import com.dratato.pd.app.post.ui.main.fragment.homepage.HomepageMainFragment
import app.image.ChannelSelectResult
import app.image.PostListener
import app.location.MapLocationManager

class SearchHistoryFragment(
    val postType: ChannelPostTypeDO,
    val keyword: String?,
    val isHomeTab: Boolean,
) : BaseFragment(true), PostListener {

    private lateinit var binding: ChannelBinding
    private val viewModel: SearchHistoryViewModel by lazy {
        ViewModelProvider(this)[SearchHistoryViewModel::class.java]
    }
    private lateinit var adapter: SearchHistoryAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.post_channel_history_fragment, container, false)
        binding = ChannelBinding.bind(view)
        return view
    }

    /**
     * Consumes the back press only when the grandparent is a HomepageMainFragment, which is
     * switched back to its home view. requireParentFragment throws if either level has no parent
     * fragment.
     */
    fun handleBackPressed(): Boolean {
        val parentParent = requireParentFragment().requireParentFragment()
        if (parentParent is HomepageMainFragment) {
            parentParent.showHome()
            return true
        }
        return false
    }

    override fun initView(savedInstanceState: Bundle?) {
        // postType and locationUtils must be set before loadHistory and showLocationName, which
        // read them.
        viewModel.postType = postType
        viewModel.locationUtils = MapLocationManager(requireContext())
        adapter = SearchHistoryAdapter(this)
        binding.recyclerView.adapter = adapter
        setupSearchBox()
        showLocationName()
        showPostTypeName()
        binding.channelBack.setOnClickListener { view -> handleBackPressed() }
        binding.buttonCancel.setOnClickListener { view ->
            val parent = requireParentFragment()
            if (parent is ChannelMainFragment) {
                parent.popFragment(ChannelSelectResult.NULL)
            }
        }
        binding.channelTitle.setOnClickListener { view -> returnToChannel() }
        binding.titleIconCover.setOnClickListener { view -> returnToChannel() }
        binding.rightTop.setOnClickListener { view ->
            val parent = requireParentFragment()
            if (parent is ChannelMainFragment) {
                parent.refreshHome()
            }
        }
        loadHistory()
    }

    private fun loadHistory() {
        // A non-empty result gets a synthetic record for the top row put in front of it. For
        // example, three saved keywords give four rows, and row 0 is drawn by
        // TopHistoryViewHolder. An empty result clears the list, including the top row.
        runMaybe("historyList", viewModel.findHistory(), { list ->
            if (list.isNotEmpty()) adapter.setItems(
                listOf(
                    SearchPostHistoryDO(
                        keyWord = "",
                        type = viewModel.postType.code
                    )
                ) + list
            )
            else adapter.setItems(listOf())
        })
    }

    /**
     * value must be a SearchPostHistoryDO for selectHistory and a String for deleteHistory, or the
     * cast throws. Unknown keys return false so the caller can handle them.
     */
    override fun onAction(key: String?, value: Any?): Boolean {
        when (key) {
            "selectHistory" -> {
                performSearch((value as SearchPostHistoryDO).keyWord)
                return true
            }
            "clearHistory" -> {
                runCompletable("clearHistory", viewModel.clearHistory()) {
                    loadHistory()
                }
                return true
            }
            "deleteHistory" -> {
                runCompletable("deleteHistory", viewModel.deleteKeyword(value as String)) {
                    loadHistory()
                }
                return true
            }
        }
        return false
    }

    /**
     * A blank keyword goes straight to the parent without touching the history. Otherwise the
     * steps are chained: the keyword is deleted, then saved from the delete's callback, and the
     * parent receives it only from the save's callback.
     */
    private fun performSearch(keyword: String) {
        KeyboardUtils.hideSoftInput(requireActivity())
        if (StringUtils.isTrimEmpty(keyword)) {
            val parent = parentFragment
            if (parent is ChannelMainFragment) {
                parent.setSearchKeyword(keyword)
                return
            }
            return
        }
        runCompletable("deleteHistory", viewModel.deleteKeyword(keyword), {
            runCompletable("saveHistory", viewModel.addHistory(keyword), {
                val parent = parentFragment
                if (parent is ChannelMainFragment) {
                    parent.setSearchKeyword(keyword)
                }
            })
        })
    }

    /**
     * Reopens the selector with the keyword currently typed rather than the one passed in, and
     * uses an empty string when the view model holds none.
     */
    fun returnToChannel() {
        val parent = requireParentFragment()
        if (parent is ChannelMainFragment) {
            parent.popFragment(ChannelSelectResult.NULL)
            parent.openSelect(postType, isHomeTab, viewModel.getKeyword() ?: "")
        }
    }

    private fun showLocationName() {
        val cityName = viewModel.locationUtils.getSavedAddress()
        binding.channelTopCity.text = cityName
    }

    private fun showPostTypeName() {
        binding.channelTitle.text = postType.name
    }

    private fun setupSearchBox() {
        val searchBoxInput = binding.searchEditText.editText
        // Each editor action searches with the trimmed text, whatever its actionId.
        searchBoxInput.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            performSearch(v.text.toString().trim())
            //设置返回false，允许enter type的输入（使用软件盘的换行功能）。
            return@OnEditorActionListener false
        })
        val searchBoxButtonClear = binding.searchEditText.buttonClear
        val keywordLiveData = viewModel.keywordLiveData
        // Observed with the view's lifecycle owner, so the clear button is only updated while the
        // view exists. The button is hidden for null or blank text.
        keywordLiveData.observe(this.viewLifecycleOwner) { keyword ->
            if (keyword == null || keyword.isBlank()) {
                searchBoxButtonClear.visibility = View.GONE
            } else {
                searchBoxButtonClear.visibility = View.VISIBLE
            }
        }
        searchBoxInput.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                LogUtils.d("----addTextChangedListener----text:$s")
                viewModel.setKeyword(s.toString())
            }
        })
        // Clearing fires the TextWatcher, which sets an empty keyword and so hides the clear
        // button.
        searchBoxButtonClear.setOnClickListener { v -> searchBoxInput.setText("") }
        binding.searchEditText.searchIcon.visibility = View.GONE
        // The keyword is pushed to the view model here, and setText then fires the TextWatcher,
        // which pushes the field's text again.
        viewModel.setKeyword(keyword)
        binding.searchEditText.editText.setText(keyword)
        KeyboardUtils.showSoftInput(binding.searchEditText.editText)
    }

}
