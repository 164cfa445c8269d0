/*
 * Writes cache entries by CacheKey through a CacheWriter and maps keys to files.
 */
package app.cache;

import java.io.File;

import keys.CacheKey;

import shared.CacheWriter;

public interface CacheFileWriter {
    void write(CacheKey key, CacheWriter writer);

    File getFile(CacheKey key);
}
