/*
 * Keeps one process-wide p_2, created on the first call under the singleton's lock so that racing
 * first calls build only one. Later calls ignore their context and return the same instance.
 */
package util;

import android.content.Context;

import androidx.emoji2.text.p_2;

public final class EmojiHolder {
    public static final EmojiHolder INSTANCE = new EmojiHolder();
    public p_2 emojiCompat = null;

    public static p_2 getOrCreateEmojiCompat(Context context) {
        EmojiHolder holder = INSTANCE;
        synchronized (holder) {
            if (holder.emojiCompat == null) {
                if (context.getApplicationContext() != null) {
                    context = context.getApplicationContext();
                }
                holder.emojiCompat = new p_2(context, 3, 0);
            }
            return holder.emojiCompat;
        }
    }
}
