/*
 * Binds one speed-dial entry into a list row. It picks an icon by matching keywords in the entry's
 * address, shows the entry's name as the title, and puts a click callback on the row root that
 * passes the entry and the adapter to SpeedDialClickHandler. The adapter given at construction
 * serves every later bind, so a recycled holder only needs bind called again with its new entry.
 */
package com.example.downloader.ui.home.speeddial;

import app.ui.adapters.MultiTypeAdapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.downloader.models.SpeedDial;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import com.evdevio.location.mobile.call.locator.callerid.databinding.ItemSpeedDialBinding;

import java.util.Locale;

import kotlin.text.StringsKt;

import recycler.BaseViewHolder;

import checks.NullChecks;

public final class SpeedDialViewHolder extends BaseViewHolder {
	/**
	 * The adapter handed to every click handler this holder creates, for whichever entry is bound.
	 */
	public final MultiTypeAdapter listener;
	public final ItemSpeedDialBinding binding;

	public SpeedDialViewHolder(MultiTypeAdapter multiTypeAdapter, ItemSpeedDialBinding itemBinding) {
		super((LinearLayout) itemBinding.getRoot());
		this.listener = multiTypeAdapter;
		this.binding = itemBinding;
	}

	/**
	 * Each call overwrites the icon, the title and the click callback, so a reused row keeps
	 * nothing from its previous entry.
	 */
	public final void bind(SpeedDial speedDial) {
		NullChecks.checkNotNullParameter("speedDial", speedDial);
		ItemSpeedDialBinding itemBinding = this.binding;
		ImageView imageView = (ImageView) itemBinding.imageViewIcon;
		Utils utils = Utils.INSTANCE;
		String lowerCase = speedDial.getAddress().toLowerCase(Locale.ROOT);
		NullChecks.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerCase);
		// The more specific keywords are checked before the broader ones
		int iconRes = StringsKt.contains(lowerCase, "status.whatsapp", false) ? R.drawable.ic_whatsapp_large
				: StringsKt.contains(lowerCase, "facebook.com/watch/", false) ? R.drawable.ic_fb_watch
				: StringsKt.contains(lowerCase, "facebook", false) ? R.drawable.ic_facebook_large
				: StringsKt.contains(lowerCase, "dailymotion", false) ? R.drawable.ic_dailymotion
				: StringsKt.contains(lowerCase, "instagram", false) ? R.drawable.ic_instagram_large
				: StringsKt.contains(lowerCase, "twitter", false) ? R.drawable.ic_twitter
				: StringsKt.contains(lowerCase, "tiktok", false) ? R.drawable.ic_tiktok_large
				: StringsKt.contains(lowerCase, "fandom", false) ? R.drawable.ic_fandom
				: StringsKt.contains(lowerCase, "vimeo", false) ? R.drawable.ic_vimeo
				: StringsKt.contains(lowerCase, "pinterest", false) ? R.drawable.ic_pinterest
				: StringsKt.contains(lowerCase, "likee", false) ? R.drawable.ic_likee
				: StringsKt.contains(lowerCase, "linkedin", false) ? R.drawable.ic_linkedin
				: StringsKt.contains(lowerCase, "9gag", false) ? R.drawable.ic_ninegag
				: StringsKt.contains(lowerCase, "imdb", false) ? R.drawable.ic_imdb
				: StringsKt.contains(lowerCase, "sharechat", false) ? R.drawable.ic_share_chat
				: StringsKt.contains(lowerCase, "archive", false) ? R.drawable.ic_archive : R.drawable.ic_globe;
		imageView.setImageResource(iconRes);
		((TextView) itemBinding.textViewTitle).setText(speedDial.getName());
		LinearLayout linearLayout = (LinearLayout) itemBinding.getRoot();
		NullChecks.checkNotNullExpressionValue("getRoot(...)", linearLayout);
		// A new handler is built on each bind, so a click reports the entry bound now and not one
		// from an earlier use of this row.
		AppExtensions.setClickCallback(linearLayout, new SpeedDialClickHandler(speedDial, this.listener));
	}
}
