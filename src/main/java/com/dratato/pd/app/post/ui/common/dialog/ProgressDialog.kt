/*
 * Dialog showing the progress layout that outside touches cannot dismiss, optionally pinned near
 * the bottom of the screen, with the background dim removed.
 */
package com.dratato.pd.app.post.ui.common.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import app.binding.EmptyRootBinding
import com.dratato.pd.app.R

class ProgressDialog(context: Context, private val bottomAligned: Boolean) : Dialog(
        context, R.style.DialogStyle

) {
    private lateinit var binding: EmptyRootBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.dialog_progress_fragment, null)
        binding = EmptyRootBinding.bind(view)
        setCanceledOnTouchOutside(false)
        setContentView(view)
        // With bottom gravity, the y offset of 260 pixels is measured upward from the bottom edge
        // of the screen.
        if (bottomAligned) {
            window?.setGravity(Gravity.BOTTOM)
            var attributes = window?.attributes
            attributes?.y = 260
            window?.attributes = attributes
        }
        // Clearing the dim flag leaves the content behind the dialog at full brightness.
        window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }
}
