package com.mirono.utils

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.Window

import com.mirono.databinding.ProgressBarBinding

/**
 * A modal "please wait" dialog: the progress_bar layout with its title.
 */
class CustomProgressBar {
    lateinit var dialog: Dialog

    fun show(context: Context, title: CharSequence?): Dialog {
        val binding = ProgressBarBinding.inflate(LayoutInflater.from(context))
        binding.cpTitle.text = title
        dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.show()
        return dialog
    }
}
