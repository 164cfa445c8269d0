package com.example.downloader.ui.home.speeddial;

import app.ui.adapters.MultiTypeAdapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.downloader.models.SpeedDial;
import com.example.downloader.utils.Utils;
import com.evdevio.location.mobile.call.locator.callerid.R;

import app.extensions.AppExtensions;

import generated.ItemBinding;

import java.util.Locale;

import kotlin.text.c_2;

import recycler.BaseViewHolder;

import checks.NullChecks;

/**
 * Binds one speed-dial entry: an icon picked from keywords in its address, its name as the title,
 * and a click callback that passes the entry to the adapter.
 */
public final class SpeedDialViewHolder extends BaseViewHolder {
	public final MultiTypeAdapter listener;
	public final ItemBinding binding;

	public SpeedDialViewHolder(MultiTypeAdapter multiTypeAdapter, ItemBinding itemBinding) {
		super((LinearLayout) itemBinding.root);
		this.listener = multiTypeAdapter;
		this.binding = itemBinding;
	}

	public final void bind(SpeedDial speedDial) {
		NullChecks.checkNotNullParameter("speedDial", speedDial);
		ItemBinding itemBinding = this.binding;
		ImageView imageView = (ImageView) itemBinding.icon;
		Utils utils = Utils.INSTANCE;
		// Locale.ROOT keeps the lowercasing the same on every device locale, so keyword matching
		// does not vary with the user's language settings.
		String lowerCase = speedDial.getAddress().toLowerCase(Locale.ROOT);
		NullChecks.checkNotNullExpressionValue("this as java.lang.String).toLowerCase(Locale.ROOT)", lowerCase);
		// The more specific keywords are checked before the broader ones
		int iconRes = c_2.G(lowerCase, "status.whatsapp") ? R.drawable.ic_whatsapp_large
				: c_2.G(lowerCase, "facebook.com/watch/") ? R.drawable.ic_fb_watch
				: c_2.G(lowerCase, "facebook") ? R.drawable.ic_facebook_large
				: c_2.G(lowerCase, "dailymotion") ? R.drawable.ic_dailymotion
				: c_2.G(lowerCase, "instagram") ? R.drawable.ic_instagram_large
				: c_2.G(lowerCase, "twitter") ? R.drawable.ic_twitter
				: c_2.G(lowerCase, "tiktok") ? R.drawable.ic_tiktok_large
				: c_2.G(lowerCase, "fandom") ? R.drawable.ic_fandom
				: c_2.G(lowerCase, "vimeo") ? R.drawable.ic_vimeo
				: c_2.G(lowerCase, "pinterest") ? R.drawable.ic_pinterest
				: c_2.G(lowerCase, "likee") ? R.drawable.ic_likee
				: c_2.G(lowerCase, "linkedin") ? R.drawable.ic_linkedin
				: c_2.G(lowerCase, "9gag") ? R.drawable.ic_ninegag
				: c_2.G(lowerCase, "imdb") ? R.drawable.ic_imdb
				: c_2.G(lowerCase, "sharechat") ? R.drawable.ic_share_chat
				: c_2.G(lowerCase, "archive") ? R.drawable.ic_archive : R.drawable.ic_globe;
		// Addresses that match no keyword fall through to the globe icon, so every entry always
		// gets an icon.
		imageView.setImageResource(iconRes);
		((TextView) itemBinding.title).setText(speedDial.getName());
		LinearLayout linearLayout = (LinearLayout) itemBinding.root;
		NullChecks.checkNotNullExpressionValue("getRoot(...)", linearLayout);
		// The callback captures this entry, so a recycled holder sends clicks for whatever entry
		// it was last bound to.
		AppExtensions.setClickCallback(linearLayout, new SpeedDialAdapter$SpeedDialViewHolder$bind$1$1(speedDial, this.listener));
	}
}
