package app.task;

/**
 * Marker interface for task executors.
 */

public interface TaskExecutor {
}
