/*
 * Shows one download in a list row and wires the row's buttons. bind picks a thumbnail from the
 * MIME type, fills in the title and size text, then switches on the numeric status. Status 1 shows
 * speed and remaining time with a pause icon, and 0 and 2 show a status label with a pause icon.
 * Status 5 hides the control and switches to the completed icon and bar, and any other value shows
 * a resume icon. Each bind finally re-registers the row, delete and play-pause click handlers with
 * the current item and the shared adapter.
 */
package com.example.downloader.ui.downloads.downloading;

import app.adapters.ItemAdapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import checks.NullChecks;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.example.downloader.models.FileData;
import com.google.android.material.imageview.ShapeableImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemFileDownloadingBinding;

import recycler.BaseViewHolder;


public final class DownloadViewHolder extends BaseViewHolder {
   /**
    * Handed to every click handler created in bind.
    */
   public final ItemAdapter adapter;
   public final ItemFileDownloadingBinding binding;

   public DownloadViewHolder(ItemAdapter adapter, ItemFileDownloadingBinding binding) {
      super(binding.getRoot());
      this.adapter = adapter;
      this.binding = binding;
   }

   /**
    * Maps a status code to a label: 0 connecting, 2 waiting, 3 failed, 5 completed, 6 waiting for
    * connection; 4 and every other code, including 1, read as paused.
    */
   public static String getStatusText(Context context, int status) {
      String value;
      switch(status) {
      case 0:
         value = context.getString(R.string.connecting);
         break;
      case 2:
         value = context.getString(R.string.waiting);
         break;
      case 3:
         value = context.getString(R.string.failed);
         break;
      case 4:
      default:
         value = context.getString(R.string.paused);
         break;
      case 5:
         value = context.getString(R.string.completed);
         break;
      case 6:
         value = context.getString(R.string.waiting_for_connection);
         break;
      }

      NullChecks.checkNotNull(value);
      return value;
   }

   public final void bind(FileData data) {
      int placeholder;
      // Audio rows get the music placeholder, and every other type gets the generic one.
      if (NullChecks.areEqual(data.getMimeType(), "audio/mp4")) {
         placeholder = R.drawable.thumbnail_music;
      } else {
         placeholder = R.drawable.thumbnail;
      }

      ((ImageView)this.binding.imageViewPlay).setVisibility(NullChecks.areEqual(data.getMimeType(), "video/mp4") ? 0 : 8);
      // Visibility 0 is VISIBLE and 8 is GONE, so the play overlay appears only for video/mp4.
      RequestManager requestManager = Glide.with(this.binding.getRoot().getContext());
      // Audio rows load the placeholder drawable itself instead of a thumbnail; other rows load
      // the thumbnail at 150 by 150, falling back to the placeholder on error.
      Object model = !NullChecks.areEqual(data.getMimeType(), "audio/mp4") ? data.getThumbnail() : Integer.valueOf(placeholder);
      requestManager.load(model).placeholder(placeholder).error(placeholder).override(150, 150)
            .into((ShapeableImageView)this.binding.imageViewThumbnail);
      ((TextView)this.binding.textViewTitle).setText(data.getTitle());
      ((TextView)this.binding.textViewInfo).setText(this.binding.getRoot().getContext()
            .getString(R.string.notification_size_text, AppExtensions.formatFileSize(data.getDownloadedSize()),
            AppExtensions.formatFileSize(data.getSize())));
      ProgressBar progressBar = (ProgressBar)this.binding.progressBar;
      Context context = progressBar.getContext();
      // The drawable is reset on every bind because status 5 swaps in pb_completed and rows are
      // reused for other items.
      progressBar.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.pb_downloading));
      int status = data.getStatus();
      String statusText;
      switch(status) {
      case 1: {
         View playPause = (ImageView)this.binding.imageViewPlayPause;
         NullChecks.checkExpressionNotNull("imageViewPlayPause", playPause);
         playPause.setVisibility(0);
         Group remainingTimeViews = (Group)this.binding.remainingTimeViews;
         NullChecks.checkExpressionNotNull("remainingTimeViews", remainingTimeViews);
         remainingTimeViews.setVisibility(0);
         ((ImageView)this.binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
         ((ImageView)this.binding.imageViewPlayPause).setImageResource(R.drawable.ic_pause_download);
         ((TextView)this.binding.textView).setText(AppExtensions.formatSpeed(data.getDownloadSpeed()));
         TextView tr = (TextView)this.binding.textViewRemainingTime;
         Context viewContext = tr.getContext();
         NullChecks.checkExpressionNotNull("getContext(...)", viewContext);
         // A zero or negative speed leaves the remaining time blank and avoids dividing by zero.
         if (data.getDownloadSpeed() <= 0L) {
            statusText = "";
         } else {
            // Integer division of the bytes still to fetch by the speed gives whole seconds; for
            // example 3,725,000 left at 1,000 per second gives 3,725 s, which splits into 1 h, 2
            // min and 5 s.
            long remainingTimeInSeconds = (data.getSize() - data.getDownloadedSize()) / data.getDownloadSpeed();
            long hours = remainingTimeInSeconds / 3600L;
            remainingTimeInSeconds %= 3600L;
            long minutes = remainingTimeInSeconds / 60L;
            long seconds = remainingTimeInSeconds % 60L;
            // The largest non-zero unit decides the format: with hours all three parts show, with
            // minutes only minutes and seconds show, otherwise seconds show alone.
            if (hours > 0L) {
               statusText = viewContext.getString(R.string.hour, Long.valueOf(hours)) + viewContext.getString(R.string.min, Long.valueOf(minutes)) + viewContext.getString(R.string.sec, Long.valueOf(seconds));
            } else if (minutes > 0L) {
               statusText = viewContext.getString(R.string.min, Long.valueOf(minutes)) + viewContext.getString(R.string.sec, Long.valueOf(seconds));
            } else {
               statusText = viewContext.getString(R.string.sec, Long.valueOf(seconds));
               NullChecks.checkNotNull(statusText);
            }

            Log.i("DownloadingAdapter", "getRemainingTime: " + statusText);
         }

         tr.setText(statusText);
         break;
      }
      case 0:
      case 2: {
         View playPause = (ImageView)this.binding.imageViewPlayPause;
         NullChecks.checkExpressionNotNull("imageViewPlayPause", playPause);
         playPause.setVisibility(0);
         ((Group)this.binding.remainingTimeViews).setVisibility(4);
         ((ImageView)this.binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
         ((ImageView)this.binding.imageViewPlayPause).setImageResource(R.drawable.ic_pause_download);
         TextView tr = (TextView)this.binding.textView;
         Context viewContext = tr.getContext();
         NullChecks.checkExpressionNotNull("getContext(...)", viewContext);
         tr.setText(getStatusText(viewContext, data.getStatus()));
         break;
      }
      case 5: {
         // Completed rows lose the play-pause control and show the complete icon in the delete
         // slot.
         ImageView playPause = (ImageView)this.binding.imageViewPlayPause;
         NullChecks.checkExpressionNotNull("imageViewPlayPause", playPause);
         AppExtensions.hide(playPause);
         ((ImageView)this.binding.imageViewDelete).setImageResource(R.drawable.ic_complete);
         ((Group)this.binding.remainingTimeViews).setVisibility(4);
         TextView tr = (TextView)this.binding.textView;
         tr.setTextColor(ContextCompat.getColor(tr.getContext(), R.color.blue));
         TextView statusView = (TextView)this.binding.textView;
         Context viewContext = statusView.getContext();
         NullChecks.checkExpressionNotNull("getContext(...)", viewContext);
         statusView.setText(getStatusText(viewContext, data.getStatus()));
         ProgressBar completedBar = (ProgressBar)this.binding.progressBar;
         // Only completed rows get pb_completed; the next bind puts back the downloading drawable.
         completedBar.setProgressDrawable(ContextCompat.getDrawable(completedBar.getContext(), R.drawable.pb_completed));
         break;
      }
      default: {
         // Failed, paused, waiting-for-connection and any unknown status show a resume icon.
         View playPause = (ImageView)this.binding.imageViewPlayPause;
         NullChecks.checkExpressionNotNull("imageViewPlayPause", playPause);
         playPause.setVisibility(0);
         ((ImageView)this.binding.imageViewDelete).setImageResource(R.drawable.ic_clear);
         ((Group)this.binding.remainingTimeViews).setVisibility(4);
         ((ImageView)this.binding.imageViewPlayPause).setImageResource(R.drawable.ic_resume_download);
         TextView tr = (TextView)this.binding.textView;
         Context viewContext = tr.getContext();
         NullChecks.checkExpressionNotNull("getContext(...)", viewContext);
         tr.setText(getStatusText(viewContext, data.getStatus()));
         break;
      }
      }

      ((ProgressBar)this.binding.progressBar).setProgress(data.getPercentage());
      // Handlers are replaced on every bind so a recycled row acts on its current item, not on the
      // one it showed before.
      ConstraintLayout root = this.binding.getRoot();
      NullChecks.checkExpressionNotNull("getRoot(...)", root);
      ItemAdapter adapter = this.adapter;
      AppExtensions.setClickCallback(root, new DownloadOpenHandler(data, adapter));
      ImageView deleteView = (ImageView)this.binding.imageViewDelete;
      NullChecks.checkExpressionNotNull("imageViewDelete", deleteView);
      AppExtensions.setClickCallback(deleteView, new DownloadOpenOrCancelHandler(data, adapter));
      ImageView playPauseView = (ImageView)this.binding.imageViewPlayPause;
      NullChecks.checkExpressionNotNull("imageViewPlayPause", playPauseView);
      AppExtensions.setClickCallback(playPauseView, new DownloadPauseResumeHandler(data, adapter));
   }
}
