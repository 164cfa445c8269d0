/*
 * Shows one status image in a zoomable TouchImageView. onCreate reads the Status once from the
 * "status" argument. onCreateView inflates and binds the layout. onViewCreated loads the uri with
 * Glide, sets zoom and collects the shared reload flow for the view's lifetime. The binding is
 * non-null only between onCreateView and onDestroyView.
 */
package com.example.downloader.ui.whatsapp.viewstatus

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.evdevio.location.mobile.call.locator.callerid.databinding.FragmentViewStatusImageBinding
import com.bumptech.glide.Glide
import com.example.downloader.ui.whatsapp.status.model.Status
import com.ortiz.touchview.TouchImageView
import com.evdevio.location.mobile.call.locator.callerid.R
import kotlinx.coroutines.launch
import app.ui.updates.ViewUpdateTask

class ViewStatusImageFragment : Fragment() {
    private var status : Status? = null
    var binding : FragmentViewStatusImageBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.also {
            // From API 33 on, the typed getParcelable overload is used, and older versions use the
            // untyped one; a missing argument leaves status null.
            status = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("status", Status::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Status>("status")
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_view_status_image, container, false)
        // This fails fast, naming the resource, when the layout lacks the imageView child.
        val imageView = ViewBindings.findChildViewById<TouchImageView>(view, R.id.imageView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.imageView)
            )
        // The layout root must be a ConstraintLayout, or this cast throws.
        val layout = view as ConstraintLayout
        binding = FragmentViewStatusImageBinding.bind(layout)
        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.i("ViewStatusImageFragment", "onDestroyView: ")
        // Clears the binding when the view goes; the status, read from the arguments once, stays
        // for the next view.
        binding = null
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.i("ViewStatusImageFragment", "onViewCreated: $status")
        // The binding was set in onCreateView, which runs before this method.
        binding!!.imageView.apply {
            Glide.with(this)
                .load(status?.uri)
                .into(this)
            // Returning false lets TouchImageView still handle the touch for zoom and pan after
            // the click is reported.
            setOnTouchListener { v, _ -> v?.performClick()
                false
            }
            // Zoom is allowed only for images, and stays off when no status was passed.
            isZoomEnabled = status?.let { !it.isVideo } ?: false
        }
        // Collects the shared status flow for as long as this view lives.
        viewLifecycleOwner.lifecycleScope.launch {
            ViewStatusFragment.reloadFlow.collect(ViewUpdateTask(this@ViewStatusImageFragment, 13))
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
