/*
 * Wraps a Virtualizer created at priority 0 on the given audio session id.
 */
package core.audio;

import android.media.audiofx.Virtualizer;

/**
 * The platform virtualizer on one audio session.
 */
public class VirtualizerEffect {
    public final Virtualizer effect;

    public VirtualizerEffect(int audioSessionId) {
        effect = new Virtualizer(0, audioSessionId);
    }
}
