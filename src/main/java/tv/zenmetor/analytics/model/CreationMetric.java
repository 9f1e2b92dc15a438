/*
 * Holds a session's start-up details: session id, whether the session started and start-up time in
 * ms. toString prints N/A for unset values.
 */
package tv.zenmetor.analytics.model;

public class CreationMetric {
	
	private String sessionId;
	private boolean sessionStarted;
	private int startUpTime;
	private final int defaultValue = -1;

	/**
	 * This constructor marks every value unset: id "N/A", start-up time -1 and not started.
	 */
	public CreationMetric() {

		this.setSessionID("N/A");
		this.setStartUpTime(defaultValue);
		this.setSessionStarted(false);

	}

	public CreationMetric(String sessionId, int startUpTime,
			boolean sessionStarted) {

		this.setSessionID(sessionId);
		this.setStartUpTime(startUpTime);
		this.setSessionStarted(sessionStarted);

	}

	public String getSessionID() {
		return sessionId;
	}

	public void setSessionID(String sessionID) {
		this.sessionId = sessionID;
	}

	public boolean isSessionStarted() {
		return sessionStarted;
	}

	public void setSessionStarted(boolean sessionStarted) {
		this.sessionStarted = sessionStarted;
	}

	public int getStartUpTime() {
		return startUpTime;
	}

	public void setStartUpTime(int startUpTime) {
		this.startUpTime = startUpTime;
	}

	/**
	 * This method is used to display class content
	 * 
	 */
	public String toString() {

		String metricsContent = "";
		// A null id prints N/A, the same text the no-argument constructor stores as the id.
		if (this.sessionId == null) {
			metricsContent += "Metric description: \n";
			metricsContent += "session id: " + "N/A" + " \n";
		} else {
			metricsContent += "Metric description: \n";
			metricsContent += " session id: " + this.sessionId + "\n";
		}

		// -1 is the unset marker, so a start-up time of -1 prints N/A while 0 prints "0 ms".
		if (this.startUpTime == defaultValue) {
			metricsContent += " startup time: " + "N/A" + " \n";
		} else {
			metricsContent += " startup time: " + this.startUpTime + " ms \n";
		}

		return metricsContent;

	}

}
