/*
 * Pairs a MessageDigest with its own ReleaseGuard, created per instance and exposed through the
 * ReleasableHolder contract.
 */
package app.cache;

import java.security.MessageDigest;

import resource.ReleasableHolder;
import resource.ReleaseGuard;

public final class MessageDigestHasher implements ReleasableHolder {
    public final MessageDigest digest;
    public final ReleaseGuard buffer = new ReleaseGuard();

    public MessageDigestHasher(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public final ReleaseGuard getReleasable() {
        return buffer;
    }
}
