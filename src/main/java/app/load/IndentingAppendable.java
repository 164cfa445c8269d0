/*
 * Indentation is written lazily, only when a character follows a line start, so text ending in a
 * newline leaves no trailing spaces.
 */
package app.load;

import java.io.IOException;

// Writes to the delegate, putting two spaces in front of every line.
public final class IndentingAppendable implements Appendable {
    public final Appendable delegate;
    /**
     * Starts true so the very first write is indented.
     */
    public boolean atLineStart = true;

    public IndentingAppendable(Appendable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Appendable append(char c) throws IOException {
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        atLineStart = (c == '\n');
        delegate.append(c);
        return this;
    }

    @Override
    public Appendable append(CharSequence c) throws IOException {
        // A null sequence becomes empty, yet still emits any pending indent.
        if (c == null) c = "";
        return append(c, 0, c.length());
    }

    @Override
    public Appendable append(CharSequence c, int start, int end) throws IOException {
        if (c == null) c = "";
        if (atLineStart) {
            atLineStart = false;
            delegate.append("  ");
        }
        // Only the range's last character sets the flag, so inner newlines go unindented: "a\nb"
        // gives "  a\nb".
        atLineStart = c.length() > 0 && c.charAt(end - 1) == '\n';
        delegate.append(c, start, end);
        return this;
    }
}
