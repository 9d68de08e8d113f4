/*
 * Singleton javax.inject Provider that builds a new TaskImpl on every get call through the static
 * create method, so injected consumers never share a task.
 */
package app.coroutines;

import javax.inject.Provider;

final public class TaskProvider implements Provider<TaskImpl> {

    public static final TaskProvider INSTANCE = new TaskProvider();

    private TaskProvider() {
    }

    public static final TaskProvider getInstance() {
        return INSTANCE;
    }

    public static final TaskImpl create() {
        return new TaskImpl();
    }

    @Override
    public TaskImpl get() {
        return create();
    }
}
