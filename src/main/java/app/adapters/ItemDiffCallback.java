/*
 * Tells a list differ whether two entries are the same item and whether their shown contents
 * changed, with rules chosen by item type and by the kind number set at construction. The two
 * overridden methods check that both entries share one of three types and dispatch to the matching
 * helper; mixed or other types fall back to equals. Within the helpers, kind only selects a log
 * tag or, for a few kinds, whether identity uses an id, a URL or whole-item equality. ItemAdapter
 * builds this with kinds 0, 2 and 5.
 */
package app.adapters;

import android.util.Log;

import androidx.recyclerview.widget.DiffUtil;

import com.example.downloader.models.FileData;
import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.whatsapp.status.model.Status;

import checks.NullChecks;

public final class ItemDiffCallback extends DiffUtil.ItemCallback<Object> {
    // selects which adapter this callback compares items for
    public final int kind;

    /**
     * Contents count as equal when hash codes match, for every kind; kinds 3, 7 and the default
     * also log that result under their own tags.
     */
    public final boolean areDownloadedContentsEqual(FileDownloaded oldItem, FileDownloaded newItem) {
        switch (kind) {
            case 2:
                return oldItem.hashCode() == newItem.hashCode();
            case 3:
                Log.i("DownloadedAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() == newItem.hashCode();
            case 7:
                Log.i("FolderVideosAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() == newItem.hashCode();
            default:
                Log.i("PlayListAdapter", "areContentsTheSame: " + (oldItem.hashCode() == newItem.hashCode()));
                return oldItem.hashCode() == newItem.hashCode();
        }
    }

    /**
     * Kind 7 matches by id; kinds 2, 3 and the default match by whole-item equals, though kinds 3
     * and the default log the id comparison.
     */
    public final boolean areDownloadedIdentical(FileDownloaded oldItem, FileDownloaded newItem) {
        switch (kind) {
            case 2:
                return NullChecks.areEqual(oldItem, newItem);
            case 3:
                Log.i("DownloadedAdapter", "areItemsTheSame: " + NullChecks.areEqual(oldItem.getId(), newItem.getId()));
                return NullChecks.areEqual(oldItem, newItem);
            case 7:
                Log.i("FolderVideosAdapter", "areItemsTheSame: " + NullChecks.areEqual(oldItem.getId(), newItem.getId()));
                return NullChecks.areEqual(oldItem.getId(), newItem.getId());
            default:
                Log.i("PlayListAdapter", "areItemsTheSame: " + NullChecks.areEqual(oldItem.getId(), newItem.getId()));
                return NullChecks.areEqual(oldItem, newItem);
        }
    }

    /**
     * Every kind compares hash codes; kind 1 first logs both items.
     */
    public final boolean areFileContentsEqual(FileData oldItem, FileData newItem) {
        switch (kind) {
            case 1:
                Log.i("DownloadQualityAdapter", "areContentsTheSame: " + ((Object) oldItem));
                Log.i("DownloadQualityAdapter", "areContentsTheSame:newItem " + ((Object) newItem));
                return oldItem.hashCode() == newItem.hashCode();
            case 2:
                break;
            default:
                break;
        }
        return oldItem.hashCode() == newItem.hashCode();
    }

    /**
     * Kind 1 matches by URL; every other kind, including 2 and the default reached by
     * ItemAdapter's kind 5, matches by id.
     */
    public final boolean areFileIdentical(FileData oldItem, FileData newItem) {
        switch (kind) {
            case 1:
                Log.i("DownloadQualityAdapter", "areItemsTheSame: " + NullChecks.areEqual(oldItem.getUrl(), newItem.getUrl()));
                return NullChecks.areEqual(oldItem.getUrl(), newItem.getUrl());
            case 2:
                break;
            default:
                break;
        }
        return NullChecks.areEqual(oldItem.getId(), newItem.getId());
    }

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    /**
     * The switch leaves the result unchanged: for any kind, Status contents compare with equals,
     * and identity below compares URIs.
     */
    public final boolean areStatusContentsEqual(Status oldItem, Status newItem) {
        switch (kind) {
            case 4:
                break;
            default:
                break;
        }
        return NullChecks.areEqual(oldItem, newItem);
    }

    public final boolean areStatusUrisEqual(Status oldItem, Status newItem) {
        switch (kind) {
            case 4:
                break;
            default:
                break;
        }
        return NullChecks.areEqual(oldItem.getUri(), newItem.getUri());
    }

    /** Dispatches by item type to the typed rules above; other items (bookmarks, tabs) compare by equals. */
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items must be FileDownloaded; a FileDownloaded paired with a FileData fails every
        // typed check and reaches the equals fallback.
        if (oldItem instanceof FileDownloaded && newItem instanceof FileDownloaded) {
            return areDownloadedIdentical((FileDownloaded) oldItem, (FileDownloaded) newItem);
        }
        if (oldItem instanceof FileData && newItem instanceof FileData) {
            return areFileIdentical((FileData) oldItem, (FileData) newItem);
        }
        if (oldItem instanceof Status && newItem instanceof Status) {
            return areStatusUrisEqual((Status) oldItem, (Status) newItem);
        }
        return NullChecks.areEqual(oldItem, newItem);
    }

    /**
     * Uses the same type checks as areItemsTheSame, so an item identified by one rule has its
     * contents compared by the matching helper.
     */
    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        if (oldItem instanceof FileDownloaded && newItem instanceof FileDownloaded) {
            return areDownloadedContentsEqual((FileDownloaded) oldItem, (FileDownloaded) newItem);
        }
        if (oldItem instanceof FileData && newItem instanceof FileData) {
            return areFileContentsEqual((FileData) oldItem, (FileData) newItem);
        }
        if (oldItem instanceof Status && newItem instanceof Status) {
            return areStatusContentsEqual((Status) oldItem, (Status) newItem);
        }
        return NullChecks.areEqual(oldItem, newItem);
    }
}
