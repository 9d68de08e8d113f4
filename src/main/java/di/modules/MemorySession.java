/*
 * Dagger factory for ProblemsMapper. The factory is one singleton, and every get() returns a newly
 * constructed mapper.
 */
package di.modules;

public final class MemorySession implements dagger.internal.Factory {

    public static final MemorySession INSTANCE = new MemorySession();

    private MemorySession() {
    }

    public static final MemorySession getInstance() {
        return INSTANCE;
    }

    public static final ProblemsMapper createProblemsMapper() {
        return new ProblemsMapper();
    }

    @Override
    public ProblemsMapper get() {
        return createProblemsMapper();
    }

}
