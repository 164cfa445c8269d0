/*
 * Holds the item list, download source, settings store and content resolver, assigned once by the
 * constructor and exposed as final fields.
 */
package app.loader;

import android.content.ContentResolver;

import java.util.List;

import core.DefaultsHolder;

import settings.SettingsStore;

public final class ContentSource {
    public final ContentResolver contentResolver;

    public final DownloadSource baseUrl;
    public final SettingsStore repository;
    public final List items;

    static {
        // Runs once on class load; the DefaultsHolder it builds is not kept.
        new DefaultsHolder(17, null);
    }

    public ContentSource(List items, DownloadSource baseUrl, SettingsStore repository, ContentResolver contentResolver) {
        this.baseUrl = baseUrl;
        this.repository = repository;
        this.contentResolver = contentResolver;
        this.items = items;
    }
}
