/*
 * Handles four home screen buttons with one listener, picking the action by the index given at
 * construction. Index 0 opens the tabs screen at once when the scroll view is visible. Otherwise
 * it captures the window as a JPEG in the cache directory and passes that path to openTabs, or an
 * empty path if capturing fails. Indexes 1 and 2 open speed dials and settings, and any other
 * index pastes an "http" link from the clipboard into the link field.
 */
package com.example.downloader.ui.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.extensions.getNavController
import com.example.downloader.utils.Utils
import com.evdevio.location.mobile.call.locator.callerid.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HomeClickListener(private val fragment: HomeFragment, private val index:Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index){
            0 -> {
                // The three navigation branches wait on Utils.isSingleClickDialog, but the paste
                // branch does not.
                if (Utils.isSingleClickDialog()) {
                    if (fragment.binding!!.scrollView.isVisible) {
                        fragment.activity?.getNavController()
                            ?.navigate(R.id.action_mainFragment_to_tabsFragment,null)
                    } else {
                        // Drawing runs on Main; only compressing and writing the file run on IO.
                        fragment.lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                fragment.activity?.let {
                                    // The name comes from currentTimeMillis, so each capture gets
                                    // a new file in cacheDir.
                                    val file = File(it.cacheDir.toString() + "/" + System.currentTimeMillis() + ".jpg")
                                    val yToSubtract = fragment.binding!!.toolbar.height
                                    val rootView = it.window.decorView.rootView
                                    // Draw into a taller bitmap, then crop off the top bar's height
                                    val bitmap = Bitmap.createBitmap(rootView.width,rootView.height + yToSubtract,Bitmap.Config.ARGB_8888)
                                    val canvas = Canvas(bitmap)
                                    rootView.draw(canvas)
                                    // For example, with a 1080x2000 root view and a 150 px
                                    // toolbar, the bitmap is 1080x2150 and the crop keeps rows 150
                                    // through 2149.
                                    val bitmapScreenshot = Bitmap.createBitmap(bitmap,0,yToSubtract,bitmap.width,rootView.height)
                                    if (fragment.currentTab?.isIncognito == true) {
                                        // The cropped bitmap goes to blurBitmap before it is
                                        // compressed, but only for incognito tabs.
                                        fragment.blurBitmap(bitmapScreenshot)
                                    }
                                    // Compressing and writing leave the main thread; the coroutine
                                    // resumes on Main before recycle runs.
                                    withContext(Dispatchers.IO) {
                                        val outputStream = FileOutputStream(file)
                                        bitmapScreenshot?.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                                        outputStream.flush()
                                        outputStream.close()
                                    }
                                    // The bitmap is recycled only after compress has finished, and
                                    // it is not used again.
                                    bitmapScreenshot?.recycle()
                                    withContext(Dispatchers.Main){
                                        fragment.openTabs(file.absolutePath)
                                    }
                                }
                            } catch (e: Throwable) {
                                withContext(Dispatchers.Main){
                                    fragment.openTabs("")
                                }
                                Log.e("HomeFragment", "takeScreenshot: ", e)
                            }
                        }
                    }
                }
            }
            1 -> {
                if (Utils.isSingleClickDialog()) {
                    fragment.activity?.getNavController()
                        ?.navigate(R.id.action_mainFragment_to_speedDialsFragment,null)
                }
            }
            2 -> {
                if (Utils.isSingleClickDialog()) {
                    fragment.activity?.getNavController()
                        ?.navigate(R.id.action_mainFragment_to_settingsFragment,null)
                }
            }
            else -> {
                // This runs on every tap, before and apart from the clipboard check.
                fragment.openApp("PasteBtn")
                try {
                    val context = fragment.activity
                    if (context != null) {
                        val clipBoard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        // This is null when the clipboard is empty or its first item has no text,
                        // and then nothing is pasted.
                        val pasteData = clipBoard.primaryClip?.getItemAt(0)?.text
                        if (!pasteData.isNullOrEmpty() && pasteData.startsWith("http")) {
                            // The clipboard is then emptied, so a second tap finds no link and
                            // changes nothing.
                            clipBoard.setPrimaryClip(ClipData.newPlainText(null, null))
                            fragment.binding!!.editTextLink.setText(pasteData.toString())
                        }
                    }
                } catch (e: Exception) {
                    Log.e("HomeFragment", "pasteLink: ", e)
                }
            }
        }
    }
}
