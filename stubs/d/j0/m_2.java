// Stand-in for AndroidX WorkManager's WorkInfo.State, under the name an app build gave it.
package d.j0;

public enum m_2 {
    ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED
}
