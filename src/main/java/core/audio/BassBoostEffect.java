/*
 * Wraps a BassBoost created at priority 0 on the given audio session id.
 */
package core.audio;

import android.media.audiofx.BassBoost;

/**
 * The platform bass boost on one audio session.
 */
public class BassBoostEffect {
    public final BassBoost effect;

    public BassBoostEffect(int audioSessionId) {
        effect = new BassBoost(0, audioSessionId);
    }
}
