/*
 * Immutable record of a time in milliseconds and a drop reason. A builder creates it, and its
 * defaults are time 0 and REASON_UNKNOWN. The reason enum carries fixed integer numbers.
 */
package unnamed;

public final class DropReport {
	public static final DropReport DEFAULT;
	public final long timeMs;
	public final DropReason reason;
	
	static {
		// DEFAULT comes from an untouched builder, so it has time 0 and REASON_UNKNOWN.
		DEFAULT = DropReport.newBuilder().build();
	}
	
	public DropReport(final long timeMs, final DropReason reason) {
		this.timeMs = timeMs;
		this.reason = reason;
	}
	
	public static DropReport getDefault() {
		return DropReport.DEFAULT;
	}
	
	public static Builder newBuilder() {
		return new Builder();
	}
	
	@ProtoField(
	    tag = 1
			)
	public long getTimeMs() {
		return this.timeMs;
	}

	@ProtoField(
	    tag = 3
			)
	public DropReason getReason() {
		return this.reason;
	}
	
	public static final class Builder
	{
		public long timeMs;
		public DropReason reason;
		
		public Builder() {
			this.timeMs = 0L;
			this.reason = DropReason.REASON_UNKNOWN;
		}
		
		/**
		 * Each call creates a new report from the current values, so one builder can produce
		 * several reports.
		 */
		public DropReport build() {
			return new DropReport(this.timeMs, this.reason);
		}
		
		public Builder setTimeMs(final long timeMs) {
			this.timeMs = timeMs;
			return this;
		}
		
		public Builder setReason(final DropReason reason) {
			this.reason = reason;
			return this;
		}
	}
	
	public enum DropReason implements ProtoEnum
	{
		REASON_UNKNOWN(0), 
		MESSAGE_TOO_OLD(1), 
		CACHE_FULL(2), 
		PAYLOAD_TOO_BIG(3), 
		MAX_RETRIES_REACHED(4), 
		INVALID_PAYLOD(5), 
		SERVER_ERROR(6);
		
		/**
		 * getNumber reports this explicit value, not ordinal(). For the listed constants the two
		 * coincide, from 0 to 6.
		 */
		public final int number;
		
		private DropReason(final int number) {
			this.number = number;
		}
		
		@Override
		public int getNumber() {
			return this.number;
		}
	}
}
