package com.telvanex.voplayer;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Loads the device-adaptation database file and returns
 * filled structure.
 * <p>
 * Database file is 'assets/deviceAdaptationDb.xml'.
 * </p>
 *
 */
class DeviceAdaptationLoader {

	/**
	 * Contains all device limits info
	 */
	protected class DeviceLimits {

		/**
		 * -1 means the value was not set by the database.
		 */
		private int fallbackLimit = -1;
		private int defaultHwLimit = -1;
		/**
		 * Keyed by score. A later duplicate score overwrites the earlier one, unlike the device
		 * maps.
		 */
		private Map<Integer, Integer> scoreLimits = null;
		private Map<String, Integer> deviceLimits = null;
		private Map<String, Integer> swDeviceLimits = null;
		private Map<String, Integer> hwDeviceLimits = null;

		/**
		 * Constructor
		 */
		protected DeviceLimits() {

			scoreLimits = new HashMap<Integer, Integer>();
			deviceLimits = new HashMap<String, Integer>();
			swDeviceLimits = new HashMap<String, Integer>();
			hwDeviceLimits = new HashMap<String, Integer>();
			
		}

		/**
		 * Returns the fallback limit
		 * @return a int
		 */
		protected int getFallbackLimit() {

			return fallbackLimit;

		}
		
		/**
		 * Adds a limit per score
		 * @param android_score the verified score against which the limit will be applied
		 * @param bitrate bitrate limit
		 */
		public void addScoreLimit(int android_score, int bitrate) {

			scoreLimits.put(android_score, bitrate);

		}

		/**
		 * Adds a hw limit for a device
		 * @param model model of the device
		 * @param android_version level of the android system
		 * @param bitrate bitrate limit
		 * @return false if the entry was already existing
		 */
		public boolean addSpecificDeviceHwLimit(String model, String android_version, int bitrate) {

			// The key is "model;version" when both are given and just "model" otherwise. A null
			// model is rejected.
			String key;
			String delim = null;

			// Get the delimiter between model and android version
			if ((null != model) & (null != android_version)) {
				
				delim = getDelimiter();

			}

			if (null != delim) {
			
				key = new String(model + delim + android_version);
				
			} else if (null !=  model) {

				key = new String(model);

			} else {

				return false;

			}
			
			// Check if a limit already exists for this device
			if (hwDeviceLimits.containsKey(key)) {

				// It exists! Limit is ignored
				return false;

			}

			// Add the new limit
			hwDeviceLimits.put(key, bitrate);
			return true;

		}

		/**
		 * Adds a limit for a device
		 * @param model model of the device
		 * @param android_version level of the android system
		 * @param bitrate bitrate limit
		 * @return false if the entry was already existing
		 */
		public boolean addSpecificDeviceLimit(String model, String android_version, int bitrate) {

			String key;
			String delim = null;

			// Get the delimiter between model and android version
			if ((null != model) & (null != android_version)) {
				
				delim = getDelimiter();

			}

			if (null != delim) {
			
				key = new String(model + delim + android_version);
				
			} else if (null !=  model) {

				key = new String(model);

			} else {

				return false;

			}
			
			// Check if a limit already exists for this device
			if (deviceLimits.containsKey(key)) {

				// It exists! Limit is ignored
				return false;

			}

			// Add the new limit
			deviceLimits.put(key, bitrate);
			return true;

		}

		/**
		 * Adds a sw limit for a device
		 * @param model model of the device
		 * @param android_version level of the android system
		 * @param bitrate bitrate limit
		 * @return false if the entry was already existing
		 */
		public boolean addSpecificDeviceSwLimit(String model, String android_version, int bitrate) {

			String key;
			String delim = null;

			// Get the delimiter between model and android version
			if ((null != model) & (null != android_version)) {
				
				delim = getDelimiter();

			}

			if (null != delim) {
			
				key = new String(model + delim + android_version);
				
			} else if (null !=  model) {

				key = new String(model);

			} else {

				return false;

			}
			
			// Check if a limit already exists for this device
			if (swDeviceLimits.containsKey(key)) {

				// It exists! Limit is ignored
				return false;

			}

			// Add the new limit
			swDeviceLimits.put(key, bitrate);
			return true;

		}

		/**
		 * Returns the default hw limit
		 * @return a int
		 */
		protected int getDefaultHwLimit() {

			return defaultHwLimit;

		}

		/**
		 * Return delimiter type
		 * @return a String
		 */
		protected String getDelimiter() {

			return ";";

		}

		/**
		 * Returns the limits per score
		 * @return a Map<Integer, Integer>
		 */
		protected Map<Integer, Integer> getScoreLimits() {

			return scoreLimits;

		}

		/**
		 * Returns the limits per device
		 * @return a Map<String, Integer>
		 */
		protected Map<String, Integer> getDeviceLimits() {

			return deviceLimits;

		}

		/**
		 * Returns the hw limits per device
		 * @return a Map<String, Integer>
		 */
		protected Map<String, Integer> getHwDeviceLimits() {

			return hwDeviceLimits;

		}

		/**
		 * Returns the sw limits per device
		 * @return a Map<String, Integer>
		 */
		protected Map<String, Integer> getSwDeviceLimits() {

			return swDeviceLimits;

		}

		/**
		 * Set the default hw limit
		 * @param limit
		 */
		public void setDefaultHwLimit(int limit) {

			defaultHwLimit = limit;

		}

		/**
		 * Setup the fallback bitrate limit
		 * @param limit the limit to apply everywhere
		 */
		public void setFallbackLimit(int limit) {

			fallbackLimit = limit;

		}
	}

	/**
	 * XML handler for the configuration file.
	 */
	private class StreamsHandler extends DefaultHandler {

		private boolean parseError = false;
		/**
		 * Holds the text of the current element only. It is reset after every end tag, so nested
		 * text is not mixed.
		 */
		private StringBuffer textBuffer;
		DeviceLimits limits;
		/**
		 * These values are -1 after a limits block opens. They are read and used when that block
		 * closes.
		 */
		int bitrate = 0;
		int swBitrate = 0;
		int hwBitrate = 0;
		int score = 0;
		/**
		 * Set by both limit blocks. When false, hw_bitrate is also stored as the default hardware
		 * limit.
		 */
		boolean inLimitsBlock = false;
		private List<Integer> limitBitrates = new ArrayList<Integer>();
		private List<Integer> limitScores = new ArrayList<Integer>();
		private List<String> deviceIds = new ArrayList<String>();
		private List<String> androidVersions = new ArrayList<String>();

		/**
		 * Accumulates the element text.
		 */
		@Override
		public void characters(char[] ch, int start, int length) {
			
			String str = new String(ch, start, length);
			textBuffer.append(str);
			
		}
		
		@Override
		public void endDocument() throws SAXException {
			
		}
		
		/**
		 * Update local values with the parsed XML data.
		 * @param uri is the namespace's URI.
		 * @param localName is the local name of the element being parsed.
		 * @param qName is the XML qualified name of the parsed element.
		 */
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {

			if (localName.equals("limit")) {

				// copy locals to the main structure
				if ((0 <= bitrate) && (0 <= score)) {

					limitScores.add(score);
					limitBitrates.add(bitrate);

				}

			} else if (localName.equals("limits_per_score")) {

				int nbLimits = limitBitrates.size();

				inLimitsBlock = false;

				// The two lists are always appended together, so a size mismatch marks the whole
				// file as invalid.
				if (nbLimits == limitScores.size()) {

					// copy locals to the main structure
					for(int i = 0; i < nbLimits; i++) {

						limits.addScoreLimit(limitScores.get(i), limitBitrates.get(i));

					}

				} else {

					parseError = true;

				}

			} else if (localName.equals("limit_per_ids")) {

				inLimitsBlock = false;

				// Each listed device ID gets an entry for every listed version, e.g. 2 IDs and 3
				// versions give 6 keys. A value left at -1 adds no entry.
				for(int nbids = 0; nbids < deviceIds.size(); nbids++) {

					// Get the device id
					String currentId = deviceIds.get(nbids);

					// Without any version, the entry is keyed on the model alone.
					if (androidVersions.size() > 0) {
						
						for(int nbversions = 0; nbversions < androidVersions.size(); nbversions++ ) {

							String currentVersion = androidVersions.get(nbversions);

							// copy locals to the main structure
							if (0 <= bitrate)  {

								limits.addSpecificDeviceLimit(currentId, currentVersion, bitrate);

							}

							if (0 <= swBitrate)  {

								limits.addSpecificDeviceSwLimit(currentId, currentVersion, swBitrate);

							}

							if (0 <= hwBitrate)  {

								limits.addSpecificDeviceHwLimit(currentId, currentVersion, hwBitrate);

							}

						}
						
					} else {
						
						// copy locals to the main structure
						if (0 <= bitrate)  {

							limits.addSpecificDeviceLimit(currentId, null, bitrate);

						}

						if (0 <= swBitrate)  {

							limits.addSpecificDeviceSwLimit(currentId, null, swBitrate);

						}

						if (0 <= hwBitrate)  {

							limits.addSpecificDeviceHwLimit(currentId, null, hwBitrate);

						}

					}

				}

			} else if (localName.equals("score")) {

				String text = textBuffer.toString().trim();
				try {
					score = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					// Any unparsable number invalidates the entire result. Parsing continues, but
					// getLimits returns null.
					parseError = true;
				}

			} else if (localName.equals("fallback_bitrate")) {

				String text = textBuffer.toString().trim();
				try {
					limits.setFallbackLimit(Integer.parseInt(text));
				} catch (NumberFormatException e) {
					parseError = true;
				}

			} else if (localName.equals("bitrate")) {

				String text = textBuffer.toString().trim();
				try {
					bitrate = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					parseError = true;
				}

			} else if (localName.equals("sw_bitrate")) {

				String text = textBuffer.toString().trim();
				try {
					swBitrate = Integer.parseInt(text);
				} catch (NumberFormatException e) {
					parseError = true;
				}

			} else if (localName.equals("hw_bitrate")) {

				String text = textBuffer.toString().trim();
				try {
					hwBitrate = Integer.parseInt(text);
					// Outside a limits block, hw_bitrate sets the global default. Inside a block
					// it is only a per-device value.
					if (!inLimitsBlock) {
						limits.setDefaultHwLimit(Integer.parseInt(text));
					}
				} catch (NumberFormatException e) {
					parseError = true;
				}

			} else if (localName.equals("id")) {

				deviceIds.add(textBuffer.toString().trim());

			} else if (localName.equals("level")) {

				androidVersions.add(textBuffer.toString().trim());

			}

			// Reset after every end tag, so text before a child element is not carried into the
			// parent's value.
			textBuffer = new StringBuffer();

		}
		
		/**
         * Return the parsed limits.
         * @return extracted structure, or null on a parse error.
         */
		public DeviceLimits getLimits() {

			if (! parseError) {
				
				return limits;
				
			} else {
				
				return null;
				
			}

		}

		/**
		 * Resets the parser state.
		 */
		@Override
		public void startDocument() throws SAXException {

			// Rebuilt on every document start, so a handler reused for a second parse starts from
			// empty limits.
			parseError = false;

			// Reset the buffer.
			textBuffer = new StringBuffer();
			// Start the parameter set.
			limits = new DeviceLimits();
			
		}
		
		/**
		 * Sets local stream object for filling when opening a
		 * &lt;limit&gt; XML node.
		 * @param uri is the namespace's URI.
		 * @param localName is the local name of the element being parsed.
		 * @param qName is the XML qualified name of the parsed element.
		 * @param attributes is the current XML node attributes list.
		 */
		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

			if (localName.equals("limit")) {

				// -1 marks each value as not given; only the values parsed inside this limit are
				// recorded.
				bitrate = -1;
				swBitrate = -1;
				hwBitrate = -1;
				score = -1;

			} else if (localName.equals("limits_per_score")) {

				bitrate = -1;
				swBitrate = -1;
				hwBitrate = -1;
				score = -1;

				limitBitrates.clear();
				limitScores.clear();
				// Starting a block clears the lists, so IDs and versions from an earlier block do
				// not carry over.
				deviceIds.clear();
				androidVersions.clear();

				inLimitsBlock = true;

			} else if (localName.equals("limit_per_ids")) {

				bitrate = -1;
				swBitrate = -1;
				hwBitrate = -1;
				score = -1;

				limitBitrates.clear();
				limitScores.clear();
				deviceIds.clear();
				androidVersions.clear();

				inLimitsBlock = true;

			} else if (localName.equals("android_versions")) {

				androidVersions.clear();

			} else if (localName.equals("apply_to_ids")) {

				deviceIds.clear();

			}

		}
	}
	
	/**
	 * Creates a loader
	 */
    DeviceAdaptationLoader() {

    	// Do nothing

    }

    /**
     * Parses the given input source.
     * @param in is an input source.
     * @return the parsed device limits or null.
     */
    private DeviceLimits parseLimits(InputSource in) {

    	try {
			
    		// Uses localName in the handler, which depends on how the parser reports names; an
    		// unmatched name just ignores the element.
    		SAXParserFactory spf = SAXParserFactory.newInstance();
    		SAXParser sp = spf.newSAXParser();
    		XMLReader xr = sp.getXMLReader();
    		StreamsHandler handler = new StreamsHandler();
    		xr.setContentHandler(handler);
    		xr.parse(in);
    		// Returns null on a parse error, the same as on an exception below.
    		return handler.getLimits();
			
		} catch (ParserConfigurationException e) {
			
			// stop
			
		} catch (SAXException e) {
			
			// stop
			
		} catch (IOException e) {
			
			// stop
			
		}
		
    	return null;
    
    }

    /**
	 * Loads the device adaptation database.
	 * @param aContext is a context for accessing asset.
	 * @return the device limits or null
	 */
    protected DeviceLimits loadLimits(Context aContext) {
		
		try {
			
			// The stream is handed to the parser and is not closed here.
			InputStream f = aContext.getAssets().open("deviceAdaptationDb.xml");
			return parseLimits(new InputSource(f));
			
		} catch (IOException e) {
			
			return null;
			
		}
		
	}
}
