// Stand-in for AndroidX WorkManager's NetworkType, under the name an app build gave it.
package d.j0;

public enum i_2 {
    NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED
}
