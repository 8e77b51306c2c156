/*
 * Wraps an Equalizer created at priority 0 on the given audio session id.
 */
package core.audio;

import android.media.audiofx.Equalizer;

/**
 * The platform equalizer on one audio session.
 */
public class EqualizerEffect {
    public final Equalizer effect;

    public EqualizerEffect(int audioSessionId) {
        effect = new Equalizer(0, audioSessionId);
    }
}
