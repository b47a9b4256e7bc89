/*
 * Shows board content as HTML in a WebView, with the title picked from the "type" argument.
 * initView hands the type to BoardViewModel, and that starts the board load. The observer then
 * hides the progress bar and loads the wrapped HTML. The back button finishes the whole host
 * activity.
 */
package com.dratato.pd.app.post.ui.board.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dratato.pd.app.R
import app.binding.WebViewBinding
import com.dratato.pd.app.post.ui.common.fragment.BaseFragment

class BoardMainFragment : BaseFragment(true) {
    private val viewModelLazy = lazy { ViewModelProvider(this).get(BoardViewModel::class.java) }
    private val viewModel by viewModelLazy

    private lateinit var binding: WebViewBinding

    fun requestShowGlobalLoading(): Boolean {
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.board_main_fragment, container, false)
        binding = WebViewBinding.bind(v)
        return v
    }

    override fun initView(savedInstanceState: Bundle?) {
        showProgressBar(true)
        // Setting boardType is what starts the load, because the view model's switchMap only
        // queries the repository once this value is set.
        viewModel.boardType = requireArguments().getInt("type", 0)
        // Any nonzero type, such as 1, gets the about_secret title. A missing argument defaults to
        // 0 and gets about_serve.
        if(viewModel.boardType != 0) {
            binding.title.setText(R.string.about_secret)
        }else {
            binding.title.setText(R.string.about_serve)
        }
        viewModel.boardData.observe(viewLifecycleOwner, Observer { result ->
            showProgressBar(false)
            // A failed Result only hides the progress bar and leaves the content empty.
            result.getOrNull()?.let { board->
                binding.content.loadDataWithBaseURL(null, viewModel.wrapContentHtml(board.content), "text/html", "UTF-8", null)
            }
        })
        binding.buttonBack.setOnClickListener {
            requireActivity().finish()
        }
    }
}
