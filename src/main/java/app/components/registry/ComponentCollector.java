/*
 * Copies a ComponentRegistrar's components into a new list. When a component's i() is non-null, it
 * is replaced by the result of t() given a lambda that runs h().a(container) between
 * ComponentTrace.begin(name) and ComponentTrace.end(). Components whose i() is null pass through
 * as they are.
 */
package app.components.registry;

import T6.d_2;
import T6.i_2;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

public class ComponentCollector implements i_2 {

    @Override
    public List a(ComponentRegistrar componentRegistrar) {
        List list = new ArrayList();
        for (T6.c_2 component : componentRegistrar.getComponents()) {
            final String name = component.i();
            // Only named components get a wrapped factory
            if (name != null) {
                // Held in its own final variable because component is reassigned on the next line
                // and the lambda can only capture an effectively final local.
                final T6.c_2 original = component;
                component = component.t(container -> getComponent(name, original, container));
            }
            list.add(component);
        }
        return list;
    }

    private static Object getComponent(String name, T6.c_2 component, d_2 container) {
        try {
            ComponentTrace.begin(name);
            Object instance = component.h().a(container);
            return instance;
        } finally {
            // Runs in finally, so the trace is ended even when creating the instance throws.
            ComponentTrace.end();
        }
    }
}
