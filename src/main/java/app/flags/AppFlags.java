package app.flags;

import flow.Flow2;
import flow.MutableStateFlow;
import flow.StateFlowFactory;

public final class AppFlags {

    public static final AppFlags INSTANCE = new AppFlags();
    /**
     * Static, so every AppFlags user shares one flag, which starts as false.
     */
    private static final MutableStateFlow flag = StateFlowFactory.create(false);
    /**
     * Same object as flag, so getFlow() collectors see every setFlag() change.
     */
    private static final Flow2 flow = flag;

    private AppFlags() {
    }

    public static void setFlag(final boolean enabled) {
        flag.setValue(enabled);
    }

    public Flow2 getFlow() {
        return flow;
    }

}
