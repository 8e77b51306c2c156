// Stand-in for AndroidX WorkManager's BackoffPolicy, under the name an app build gave it.
package d.j0;

public enum a {
    EXPONENTIAL, LINEAR
}
