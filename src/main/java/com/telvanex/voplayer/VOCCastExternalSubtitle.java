/*
 * Immutable value object: the three strings are set once in the constructor and returned as given,
 * without validation, so any of them may be null.
 */
package com.telvanex.voplayer;

/**
 * A side-loaded subtitle file offered to the Chromecast receiver (name, URL, language).
 */
public class VOCCastExternalSubtitle {

	private final String name;
	private final String url;
	private final String language;

	public VOCCastExternalSubtitle(String name, String url, String language) {
		this.name = name;
		this.url = url;
		this.language = language;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getLanguage() {
		return language;
	}
}
