/*
 * Handles a finished rename for either the folder videos screen (kind 0) or the playlist screen
 * (any other kind). It swaps the renamed item into the fragment's list and asks the view model to
 * update the stored file from the old title to the new one.
 */
package app.folder.ui;

import androidx.fragment.app.Fragment;

import app.ui.RenameListener;

import com.example.downloader.models.FileDownloaded;
import com.example.downloader.ui.player.FolderVideosFragment;
import com.example.downloader.ui.player.playlist.PlayListFragment;

import checks.NullChecks;

public final class FolderVideosLongClickListener implements RenameListener {

    public final Fragment fragment;
    /**
     * The item as it was before renaming; its title is passed as the old title.
     */
    public final FileDownloaded file;

    public FolderVideosLongClickListener(Fragment fragment, FileDownloaded item,int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.file = item;
    }

    public final int kind;

    @Override
    public final void onRenamed(final FileDownloaded fileDownloaded) {
        switch (kind) {
            case 0: {
                NullChecks.checkNotNullParameter("renamedItem", fileDownloaded);


                // The fragment must match kind, otherwise this cast throws ClassCastException.
                final FolderVideosFragment videosFragment = (FolderVideosFragment) fragment;
                // isRefreshing is raised before the list is changed; the playlist branch has no
                // such step.
                videosFragment.getViewModel().isRefreshing = true;
                FolderVideosFragment.replaceDownloaded(videosFragment, fileDownloaded);
                videosFragment.getViewModel().updateDownloadedFile(file.getTitle() , fileDownloaded.getTitle());
                return;
            }
            default: {
                NullChecks.checkNotNullParameter("renamedItem", fileDownloaded);

                final PlayListFragment playListFragment = (PlayListFragment) fragment;
                PlayListFragment.replaceDownloaded(playListFragment, fileDownloaded);
                playListFragment.getViewModel().updateDownloadedFile(file.getTitle() , fileDownloaded.getTitle());
                return;
            }
        }
    }
}
