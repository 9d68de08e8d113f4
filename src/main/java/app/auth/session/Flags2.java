/*
 * Holds six boolean session flags fixed at construction and exposed through final getters. equals,
 * hashCode and toString all cover every flag, so two instances with the same six values compare
 * equal and hash alike.
 */
package app.auth.session;

public final class Flags2 {
	private final boolean pauseButtonDisabled;
	private final boolean panicButtonEnabled;
	private final boolean chatDisabled;
	private final boolean activeOrder;
	private final boolean zoneFilterEnabled;
	private final boolean profileDeletionRequested;


	public Flags2(boolean pauseButtonDisabled,
			boolean panicButtonEnabled,
			boolean chatDisabled,
			boolean activeOrder,
			boolean zoneFilterEnabled,
			boolean profileDeletionRequested) {
		this.pauseButtonDisabled = pauseButtonDisabled;
		this.panicButtonEnabled = panicButtonEnabled;
		this.chatDisabled = chatDisabled;
		this.activeOrder = activeOrder;
		this.zoneFilterEnabled = zoneFilterEnabled;
		this.profileDeletionRequested = profileDeletionRequested;
	}

	public final boolean getActiveOrder() {
		return this.activeOrder;
	}

	public final boolean getChatDisabled() {
		return this.chatDisabled;
	}

	public final boolean getPanicButtonEnabled() {
		return this.panicButtonEnabled;
	}

	public final boolean getPauseButtonDisabled() {
		return this.pauseButtonDisabled;
	}

	public final boolean getProfileDeletionRequested() {
		return this.profileDeletionRequested;
	}

	/**
	 * Null and non-Flags2 objects fail the instanceof check. Fields are then compared in
	 * declaration order, and the first difference returns false.
	 */
	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof Flags2)) {
			return false;
		}
		Flags2 otherFlags = (Flags2)other;
		if (this.pauseButtonDisabled != otherFlags.pauseButtonDisabled) {
			return false;
		}
		if (this.panicButtonEnabled != otherFlags.panicButtonEnabled) {
			return false;
		}
		if (this.chatDisabled != otherFlags.chatDisabled) {
			return false;
		}
		if (this.activeOrder != otherFlags.activeOrder) {
			return false;
		}
		if (this.zoneFilterEnabled != otherFlags.zoneFilterEnabled) {
			return false;
		}
		return this.profileDeletionRequested == otherFlags.profileDeletionRequested;
	}

	public final boolean getZoneFilterEnabled() {
		return this.zoneFilterEnabled;
	}

	/**
	 * Folds the six Boolean hashes (1231 for true, 1237 for false) with factor 31 in declaration
	 * order, using int arithmetic that wraps on overflow; e.g. if the first two flags are true and
	 * false, the first fold gives 1231 * 31 + 1237 = 39398.
	 */
	@Override
	public int hashCode() {
		return ((((Boolean.hashCode(this.pauseButtonDisabled) * 31 + Boolean.hashCode(this.panicButtonEnabled)) * 31 + Boolean.hashCode(this.chatDisabled)) * 31 + Boolean.hashCode(this.activeOrder)) * 31 + Boolean.hashCode(this.zoneFilterEnabled)) * 31 + Boolean.hashCode(this.profileDeletionRequested);
	}

	/**
	 * Prints each flag in declaration order under the labels shown, inside a "Flags(...)" wrapper.
	 */
	@Override
	public String toString() {
		return "Flags(isPauseButtonDisabled=" + this.pauseButtonDisabled + ", isPanicButtonEnabled=" + this.panicButtonEnabled + ", isChatDisabled=" + this.chatDisabled + ", hasActiveOrder=" + this.activeOrder + ", isZoneFilterEnabled=" + this.zoneFilterEnabled + ", isProfileDeletionRequested=" + this.profileDeletionRequested + ")";
	}
}
