/*
 * Closed set of three panel states, hidden, collapsed and expanded. Each has a private constructor
 * and a single shared INSTANCE, so callers can compare states with == or instanceof.
 */
package com.priravik.driver.feature.order.statuspanel.state;

public interface StatusPanelState {
    final class HiddenState implements StatusPanelState {
        public static final HiddenState INSTANCE = new HiddenState();

        private HiddenState() {
        }
    }

    final class CollapsedState implements StatusPanelState {
        public static final CollapsedState INSTANCE = new CollapsedState();

        private CollapsedState() {
        }
    }

    final class ExpandedState implements StatusPanelState {
        public static final ExpandedState INSTANCE = new ExpandedState();

        private ExpandedState() {
        }
    }
}
