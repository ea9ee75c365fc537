// Stand-in for the theme download library, which no registry here serves: holds the executors.
package executor;

public final class ExecutorHolder {
    private static final ExecutorHolder INSTANCE = new ExecutorHolder();

    private final ExecutorPools executorSupplier = new ExecutorPools();

    private ExecutorHolder() {
    }

    public static ExecutorHolder getInstance() {
        return INSTANCE;
    }

    public ExecutorPools getExecutorSupplier() {
        return executorSupplier;
    }
}
