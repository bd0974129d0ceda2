/*
 * Called when a task finishes, whether or not it succeeded.
 */
package unnamed;

public interface CompleteListener {
    void onTaskComplete(TaskResult task);
}
