/*
 * Carries one session's periodic playback counters: stall count and duration, rebuffering count
 * and duration, instant bitrate, switch count and duration played. Every field is set in the
 * constructor and can be replaced through the setters. toString formats each value with its unit
 * and prints N/A where a field holds -1. Its fields and text output match MetricTimeFrame line for
 * line.
 */
package tv.zenmetor.analytics.model;

public class PeriodicMetric {

	private String sessionId;
	private int numberOfStalls;
	private int stallDuration;
	private int numberOfRebuffering;
	private int rebufferingDuration;
	private int instantBitrate;
	private int numberOfSwitch;
	private int durationPlayed;
	/**
	 * Sentinel for an unset counter, which toString checks field by field.
	 */
	private final int defaultValue = -1;

	/**
	 * Values pass through the setters unchanged, without range checks. A caller marks a missing
	 * counter by passing -1.
	 */
	public PeriodicMetric(String sessionId, int numberOfStalls,
			int stallDuration, int numberOfRebuffering,
			int rebufferingDuration, int instantBitrate, int numberOfSwitch,
			int durationPlayed) {

		this.setSessionId(sessionId);
		this.setNumberOfStalls(numberOfStalls);
		this.setStallDuration(stallDuration);
		this.setNumberOfRebuffering(numberOfRebuffering);
		this.setRebufferingDuration(rebufferingDuration);
		this.setInstantBitrate(instantBitrate);
		this.setNumberOfSwitch(numberOfSwitch);
		this.setDurationPlayed(durationPlayed);

	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public int getNumberOfStalls() {
		return numberOfStalls;
	}

	public void setNumberOfStalls(int numberOfStalls) {
		this.numberOfStalls = numberOfStalls;
	}

	public int getStallDuration() {
		return stallDuration;
	}

	public void setStallDuration(int stallDuration) {
		this.stallDuration = stallDuration;
	}

	public int getNumberOfRebuffering() {
		return numberOfRebuffering;
	}

	public void setNumberOfRebuffering(int numberOfRebuffering) {
		this.numberOfRebuffering = numberOfRebuffering;
	}

	public int getRebufferingDuration() {
		return rebufferingDuration;
	}

	public void setRebufferingDuration(int rebufferingDuration) {
		this.rebufferingDuration = rebufferingDuration;
	}

	public int getInstantBitrate() {
		return instantBitrate;
	}

	public void setInstantBitrate(int instantBitrate) {
		this.instantBitrate = instantBitrate;
	}

	public int getNumberOfSwitch() {
		return numberOfSwitch;
	}

	public void setNumberOfSwitch(int numberOfSwitch) {
		this.numberOfSwitch = numberOfSwitch;
	}

	public int getDurationPlayed() {
		return durationPlayed;
	}

	public void setDurationPlayed(int durationPlayed) {
		this.durationPlayed = durationPlayed;
	}

	/**
	 * This method is used to display class content
	 *
	 */
	public String toString() {

		// Builds the text by concatenation in a fixed order: stalls, stall duration, rebufferings,
		// rebuffering duration, instant bitrate, switches and duration played.
		String metricsContent = "";

		// Both branches emit the "periodic metrics" header first, so it heads the text whatever
		// the stall count.
		if (this.numberOfStalls == defaultValue) {
			metricsContent += "periodic metrics : \n";
			metricsContent += "number of stalls : " + "N/A" + " \n";
		} else {
			metricsContent += "periodic metrics : \n";
			metricsContent += "number of stalls : " + this.numberOfStalls
					+ " \n";
		}
		if (this.stallDuration == defaultValue) {

			metricsContent += "stall duration : " + "N/A" + " \n";
		} else {

			metricsContent += "stall duration : " + this.stallDuration
					+ " ms \n";
		}
		if (this.numberOfRebuffering == defaultValue) {
			metricsContent += "number of rebufferings : " + "N/A" + " \n";
		} else {
			metricsContent += "number of rebufferings : "
					+ this.numberOfRebuffering + " \n";
		}
		if (this.rebufferingDuration == defaultValue) {
			metricsContent += "rebuffering duration : " + "N/A" + " \n";
		} else {
			metricsContent += "rebuffering duration : "
					+ this.rebufferingDuration + " ms \n";
		}
		// An instantBitrate of 1500 prints "instant bitrate : 1500 kbps", and -1 prints N/A with
		// no unit.
		if (this.instantBitrate == defaultValue) {
			metricsContent += "instant bitrate : " + "N/A" + " \n";
		} else {
			metricsContent += "instant bitrate : " + this.instantBitrate
					+ " kbps \n";
		}

		// Counts such as switches carry no unit, unlike the ms, kbps and secs values.
		if (this.numberOfSwitch == defaultValue) {
			metricsContent += "number of switch : " + "N/A" + " \n";
		} else {
			metricsContent += "number of switch : " + this.numberOfSwitch
					+ "\n";
		}

		// With -1 the text ends at "N/A" with no trailing newline; any other value ends with "
		// secs \n".
		if (this.durationPlayed == defaultValue) {
			metricsContent += "duration played : " + "N/A";
		} else {
			metricsContent += "duration played : " + this.durationPlayed
					+ " secs \n";
		}

		return metricsContent;

	}

}
