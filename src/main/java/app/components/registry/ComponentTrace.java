package app.components.registry;

import android.os.Trace;

/** Marks the creation of one named component as a section of the system trace. */
final class ComponentTrace {
    private ComponentTrace() {}

    static void begin(String name) {
        Trace.beginSection(name);
    }

    static void end() {
        Trace.endSection();
    }
}
