/*
 * Keeps the per-key state of a disk cache: for each value slot a length, a final clean file and a
 * temporary dirty file, plus a readable flag, the current editor and a sequence number. The
 * constructor derives every file name from the key and slot index inside the cache directory.
 */
package app.cache2;

import java.io.File;

import app.disk.DiskEditor;

public final class CacheEntry {

    public final long[] lengths;
    public final File[] cleanFiles;
    public final File[] dirtyFiles;
    public CacheEntry(DownloadSource cache, String key) {
        this.cache = cache;
        this.key = key;
        this.lengths = new long[cache.valueCount];
        this.cleanFiles = new File[cache.valueCount];
        this.dirtyFiles = new File[cache.valueCount];

        // Reuse one builder for all file names.
        StringBuilder fileBuilder = new StringBuilder(key).append('.');
        // Length of "key." so each pass can cut the builder back; key "abc" slot 1 gives "abc.1"
        // and "abc.1.tmp".
        int truncateTo = fileBuilder.length();
        for (int i = 0; i < cache.valueCount; i++) {
            fileBuilder.append(i);
            cleanFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.append(".tmp");
            dirtyFiles[i] = new File(cache.directory, fileBuilder.toString());
            fileBuilder.setLength(truncateTo);
        }
    }

    public final DownloadSource cache;
    public final String  key;

    public boolean readable;

    public DiskEditor editor;

    public long sequenceNumber;

    /**
     * Each length gets a leading space, so lengths {3, 10} give " 3 10" and an empty array gives
     * "".
     */
    public final String lengthsToString() {
        StringBuilder result = new StringBuilder();
        for (long size : lengths) {
            result.append(' ').append(size);
        }
        return result.toString();
    }
}
