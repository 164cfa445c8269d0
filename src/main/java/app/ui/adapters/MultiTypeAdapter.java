/*
 * A RecyclerView adapter whose behaviour is fixed by the constructor that built it: mode 0 lists
 * search suggestion strings, mode 1 lists SpeedDial entries through SpeedDialViewHolder, and mode
 * 2 shows downloaded image files in zoomable views loaded with Glide. The stored viewType, not the
 * type argument RecyclerView passes in, picks the layout in onCreateViewHolder and the binding
 * path in onBindViewHolder, so each instance holds one kind of row. The listener field is an
 * Object whose real type depends on the mode.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ZoomImageBinding;

import com.bumptech.glide.Glide;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.models.SpeedDial;
import com.example.downloader.ui.home.speeddial.SpeedDialViewHolder;
import com.ortiz.touchview.TouchImageView;
import com.evdevio.location.mobile.call.locator.callerid.R;

import common.DialogClickListener;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemSpeedDialBinding;

import checks.NullChecks;
import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import recycler.BaseAdapter;
import recycler.BaseViewHolder;

import callbacks.ActionCallback;
import callbacks.ViewCallback;

import viewer.ImageTouchListener;
import viewer.ImageViewHolder;

public final class MultiTypeAdapter extends BaseAdapter {
    /**
     * 0 suggestions, 1 speed dial, 2 images; set only by the constructors.
     */
    public final int viewType;
    public List items;
    /**
     * Null after the no-argument constructor until assigned; the suggestion handler in
     * ActionClickListener tests for that.
     */
    public Object listener;

    /**
     * Suggestion mode starts with an empty list; the items field is not final, so the list can be
     * replaced later.
     */
    public MultiTypeAdapter() {
        this.viewType = 0;
        this.items = new ArrayList();
    }

    public MultiTypeAdapter(ArrayList arrayList, ViewCallback viewCallback) {
        this.viewType = 1;
        NullChecks.checkNotNullParameter("listener", viewCallback);
        this.items = arrayList;
        this.listener = viewCallback;
    }

    public MultiTypeAdapter(List list, ActionCallback actionCallback) {
        this.viewType = 2;
        NullChecks.checkNotNullParameter("list", list);
        this.items = list;
        this.listener = actionCallback;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0: {
                ArrayList list = (ArrayList) (this.items);
                // Only suggestion mode tolerates a null list, reporting zero rows; the other modes
                // call size directly.
                return list != null ? list.size() : 0;
            }
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                SuggestionViewHolder suggestionViewHolder = (SuggestionViewHolder) holder;
                ArrayList list = (ArrayList) (this.items);
                // The subtitle formats the search_for string with the same suggestion, and the
                // row's click listener receives the string itself.
                String str = list != null ? (String) list.get(position) : null;
                suggestionViewHolder.title.setText(str);
                TextView textView = suggestionViewHolder.subTitle;
                textView.setText(textView.getContext().getString(R.string.search_for, str));
                suggestionViewHolder.itemView.setOnClickListener(new SuggestionClickListener(this, str));
                break;
            }

            case 1: {
                ((SpeedDialViewHolder) holder).bind((SpeedDial) (this.items.get(position)));
                break;
            }

            default: {
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                FileDownloaded fileDownloaded = (FileDownloaded) (this.items.get(position));
                NullChecks.checkNotNullParameter("item", fileDownloaded);
                ZoomImageBinding viewBinding = imageViewHolder.binding;
                TouchImageView imageView = viewBinding.zoomView;
                String path = fileDownloaded.getFilePath();
                String name = fileDownloaded.getTitle();
                String url = android.support.v4.media.d_2.h(path, name);
                // imageView and viewBinding.zoomView are the same view, so the image loads into
                // the view that also gets the touch and click listeners below.
                Glide.with(imageView).load(url).into(viewBinding.zoomView);
                imageView.setOnTouchListener(new ImageTouchListener(imageView, 0));
                imageView.setOnClickListener(new DialogClickListener(imageViewHolder.adapter, 12));
                break;
            }
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(RecyclerView recyclerView, int type) {
        switch (this.viewType) {
            case 0: {
                NullChecks.checkNotNullParameter("parent", recyclerView);
                // No ids are checked here; SuggestionViewHolder finds its two text views itself.
                View view = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_suggestion, recyclerView, false);
                NullChecks.checkNotNull(view);
                return new SuggestionViewHolder(view);
            }
            case 1: {
                NullChecks.checkNotNullParameter("parent", recyclerView);
                View view2 = android.support.v4.media.d_2.b(recyclerView, R.layout.item_speed_dial, recyclerView, false);
                // As in MenuAdapter, missingId holds the id being checked so the exception names
                // the first absent view.
                int missingId = R.id.imageViewIcon;
                ImageView imageView = ViewBindings.findChildViewById(view2, missingId);
                if (imageView != null) {
                    missingId = R.id.textViewTitle;
                    TextView textView = ViewBindings.findChildViewById(view2, missingId);
                    if (textView != null) {
                        return new SpeedDialViewHolder(this, ItemSpeedDialBinding.bind(view2));
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view2.getResources().getResourceName(missingId)));
            }

            default: {
                NullChecks.checkNotNullParameter("parent", recyclerView);
                View view3 = android.support.v4.media.d_2.b(recyclerView, R.layout.item_image_view_status, recyclerView, false);
                // Image rows need only the imageView id.
                TouchImageView touchImageView = ViewBindings.findChildViewById(view3, R.id.imageView);
                if (touchImageView != null) {
                    return new ImageViewHolder(this, new ZoomImageBinding((ConstraintLayout) view3, touchImageView, 1));
                }
                throw new NullPointerException("Missing required view with ID: ".concat(view3.getResources().getResourceName(R.id.imageView)));
            }
        }
    }
}
