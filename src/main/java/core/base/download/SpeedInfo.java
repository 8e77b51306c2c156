package core.base.download;

/**
 * A download's speed, as AppUtils.cacheMap keeps it per URL.
 */
public class SpeedInfo {
}
