package app.coroutines;

/** The task that TaskProvider creates, a new one on every call; its users call no members of it. */
public final class TaskImpl {
}
