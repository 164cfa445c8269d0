/*
 * Keeps a row's binding together with its adapter, so the row's listeners can check the file on
 * disk against the adapter's privateMode.
 */
package downloaded;

import androidx.recyclerview.widget.RecyclerView;

import app.extensions.AppExtensions;
import app.ui.binding.FileItemBinding;

import com.example.downloader.models.FileDownloaded;

import java.io.File;

/** One downloaded file's row in DownloadedAdapter. */
public final class DownloadedViewHolder extends RecyclerView.ViewHolder {
    public final DownloadedAdapter adapter;
    public final FileItemBinding binding;

    public DownloadedViewHolder(DownloadedAdapter adapter, FileItemBinding binding) {
        super(binding.root);
        this.adapter = adapter;
        this.binding = binding;
    }

    /**
     * Whether the row's file is still on disk; a vault file shown in private mode is stored under
     * its title without the extension.
     */
    public final boolean isPathValid(FileDownloaded file) {
        // Example: in private mode a private file titled clip.mp4 is looked up as clip; otherwise
        // the full title is used.
        String name = (adapter.privateMode && file.isPrivate()) ? AppExtensions.substringBeforeDot(file.getTitle()) : file.getTitle();
        // Folder and name are joined by plain concatenation, so the stored folder path must
        // already end with a separator.
        return new File(file.getFilePath() + name).exists();
    }
}
