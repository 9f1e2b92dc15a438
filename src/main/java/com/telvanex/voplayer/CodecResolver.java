/*
 * Works out an integer codec setting for the current device by matching it against
 * semicolon-separated exception tables and then against fixed rules. lookupCodecSupport fetches
 * the tables into the app's files directory from one of three sources chosen by apiUrl: a local
 * file decoded with a chained 4-byte XOR, an HTTP ZIP decoded the same way and then unpacked, or
 * three separate CSV downloads. It then tries each lookup in a fixed order, stops at the first
 * result other than -1, and deletes the working files. The static key and File fields carry state
 * from lookupCodecSupport into the helpers, so those helpers only work after it has set them.
 */
package com.telvanex.voplayer;

import android.content.Context;

import com.telvanex.common.VOUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

class CodecResolver {
	
	/**
	 * Running key for xorDecode. It is replaced by a fresh buildXorKey result on every
	 * lookupCodecSupport call and is then rewritten by every decoded block, so each decode run has
	 * to start from a newly built key.
	 */
	private static byte[] xorKey;
	/**
	 * Paths of the three working CSVs in the app's files directory. lookupCodecSupport assigns
	 * them before any lookup helper opens them.
	 */
	private static File brandColorCsv;
	private static File modelNameCsv;
	private static File deviceModelsCsv;
	/**
	 * Names requested from apiUrl in the CSV branch. The ZIP branch and the File assignments
	 * repeat the same three names inline, so a rename must change all of them.
	 */
	private static final String[] csvFileNames = {"faas_v1-codecexceptionbybrandandcolorformat.csv", "faas_v1-codecexceptionbymodelname.csv", "faas_v1-exceptionsfordevicemodels_vsc_sdk.csv"};
	
	/**
	 * Returns the codec setting. It returns 0 when no table or rule matches, and -1 when a source
	 * cannot be read, downloaded or unpacked, or when a lookup needs a CSV that is absent.
	 */
	static int lookupCodecSupport(Context context, VOSystemInfo systemInfo, String agent, String apiUrl) {
		
		int androidVersion;
		String deviceModel;
		String deviceBrand;
		String codecName;
		int codecColorFormat;
		String osArch;
		int codecTypeException;
		String devicePlatform;
		
		String cacheDir = context.getFilesDir().getAbsolutePath();
		
		// initialize parameters
		androidVersion = systemInfo.androidVersion;
		deviceModel = systemInfo.deviceModel;
		// Spaces become underscores and the result is then URL-encoded, so column 0 of the model
		// tables must hold that form: "Abc Pro 2" is matched as "Abc_Pro_2", and a '+' in a model
		// name becomes "%2B". The brand below only gets the underscore step.
		deviceModel = deviceModel.replace(" ", "_");
		try {
			// UTF-8 is a charset every Java platform must support, so this empty catch is not
			// reached.
			deviceModel = URLEncoder.encode(deviceModel, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		deviceBrand = systemInfo.deviceBrand;
		deviceBrand = deviceBrand.replace(" ", "_");
		codecName = systemInfo.codecName;
		codecColorFormat = systemInfo.codecColorFormat;
		osArch = systemInfo.osArch;
		codecTypeException = systemInfo.codecTypeException;
		int codecTypeExceptionBackup = codecTypeException;
		devicePlatform = systemInfo.devicePlatform;
		
		// define files and delete files
		File dbFile = new File(cacheDir + "/dbFaasOffline.zip");
		// Clearing leftovers first keeps a CSV from an earlier run, including one left behind by
		// an early -1 return, from being parsed as if this run had fetched it.
		dbFile.delete();
		File dbFileOrig = new File(cacheDir + "/dbFaasOffline_orig.zip");
		dbFileOrig.delete();
		brandColorCsv = new File(cacheDir + "/faas_v1-codecexceptionbybrandandcolorformat.csv");
		brandColorCsv.delete();
		modelNameCsv = new File(cacheDir + "/faas_v1-codecexceptionbymodelname.csv");
		modelNameCsv.delete();
		deviceModelsCsv = new File(cacheDir + "/faas_v1-exceptionsfordevicemodels_vsc_sdk.csv");
		deviceModelsCsv.delete();
		
		// use a secret value to get the xor key
		xorKey = buildXorKey();
		
		// read a local encoded file, or download a ZIP or the CSV files
		if (!apiUrl.startsWith("http")) {
			// local encoded file
			try {
				// An apiUrl that does not start with "http" is read as a path to an encoded file.
				// The 4-byte buffer matches the key length, so each block lines up with key
				// positions 0 to 3. The decoded output is unzipped later only when the path
				// contains ".zip"; otherwise no CSV is written, the first lookup that opens a file
				// fails, and the result is -1.
				byte buf[] = new byte[4];
				File file = new File(apiUrl);
				InputStream in = new FileInputStream(file);
				OutputStream output = new FileOutputStream(dbFile);
				int length;
				while ((length = in.read(buf)) > 0){
					xorDecode(buf, length);
					output.write(buf, 0, length);
				}
				output.close();
				in.close();
			} catch (FileNotFoundException e) {
				return -1;
			} catch (IOException e) {
				return -1;
			}
		} else if (apiUrl.toLowerCase().contains(".zip")) {
			// ZIP-file
			try {
				VOUtils.RequestResponse response = VOUtils.sendHTTPRequest(apiUrl, "GET", null, null, false);
				if (response == null)
					return -1;
				// A response outside 2xx writes nothing here. Because dbFileOrig was deleted
				// above, opening it below then throws and the method returns -1.
				if (response.responseCode >= 200 && response.responseCode < 300) {
					FileOutputStream output = new FileOutputStream(dbFileOrig);
					output.write(response.data);
					output.close();
				}
				// Same block-wise decode as the local branch, turning the downloaded bytes into
				// the ZIP at dbFile.
				byte buf[] = new byte[4];
				InputStream in = new FileInputStream(dbFileOrig);
				FileOutputStream output = new FileOutputStream(dbFile);
				int length;
				while ((length = in.read(buf)) > 0){
					xorDecode(buf, length);
					output.write(buf, 0, length);
				}
				output.close();
				in.close();
			} catch (IOException e) {
				return -1;
			}
		} else {
			// CSV-files
			for (String csvFileName : csvFileNames) {
				try {
					FileOutputStream output;
					String filePath = cacheDir + "/" + csvFileName;
					VOUtils.RequestResponse response = VOUtils.sendHTTPRequest(apiUrl + "/" + csvFileName, "GET", null, null, false);
					if (response == null)
						return -1;
					if (response.data != null) {
						output = new FileOutputStream(new File(filePath));
						output.write(response.data);
						output.close();
					}
				} catch (IOException e) {
					return -1;
				}
			}
		}
		
		// unzip files
		if (apiUrl.toLowerCase().contains(".zip")) {
			// Opening the decoded file once checks that it is a readable ZIP, so the method
			// returns -1 before any extraction when it is not.
			try {
				ZipFile zipFile = new ZipFile(dbFile);
			} catch (IOException e) {
				return -1;
			}
			try {
				ZipFile zipFile = new ZipFile(dbFile);
				Enumeration<? extends ZipEntry> e = zipFile.entries();
				while (e.hasMoreElements()) {
					ZipEntry entry = e.nextElement();
					if (entry.isDirectory()) {
						continue;
					}
					String entryName = entry.getName().toLowerCase();
					// Only the three table names are extracted, compared after lowercasing. An
					// entry inside a folder, such as "x/faas_v1-codecexceptionbymodelname.csv",
					// keeps its folder in the name and is skipped.
					if (!entryName.contentEquals("faas_v1-codecexceptionbybrandandcolorformat.csv") && !entryName.contentEquals("faas_v1-codecexceptionbymodelname.csv") && !entryName.contentEquals("faas_v1-exceptionsfordevicemodels_vsc_sdk.csv"))
						continue;
					byte[] buffer = new byte[1024];
					// The lowercased entry name is also used as the output name, so the files land
					// exactly at the paths the File fields point to.
					String unzipPath = cacheDir + "/" + entryName;
					File outputFile = new File(unzipPath);
					OutputStream output = null;
					InputStream is = zipFile.getInputStream(entry);
					int len = 0;
					output = new FileOutputStream(outputFile);
					while ((len = is.read(buffer)) > 0) {
						output.write(buffer, 0, len);
					}	
					is.close();
					output.close();	
				}
				zipFile.close();
			} catch (IOException e) {
				return -1;
			}
		}
		
		
		
		// parse the CSV
		
		int result;
		
		// start scenario
		try {
			// Lookups run from most to least specific, and each returns -1 for no match, so the
			// first non -1 value wins: a device-list hit hides any model-name, brand or rule
			// result. A missing CSV in any lookup that opens one makes the whole method return -1
			// instead of falling through.
			result = lookupDeviceModelsCsv(agent, androidVersion, deviceModel, deviceBrand, codecName, codecColorFormat, osArch, codecTypeException);
			if (result == -1)
				result = lookupModelNameCsv(agent, androidVersion, deviceModel);
			if (result == -1)
				result = lookupBrandColorCsv(agent, deviceBrand, codecColorFormat);
			if (result == -1)
				result = archLevel(agent, androidVersion, osArch);
			if (result == -1)
				result = resolveSofia3g(agent, androidVersion, codecName, codecColorFormat, devicePlatform);
			if (result == -1)
				result = resolveByCodecName(agent, androidVersion, codecName, codecColorFormat, codecTypeExceptionBackup);
	
		} catch (FileNotFoundException e) {
			return -1;
		}
		
		// No match is reported as 0, so callers see -1 only for fetch, unpack or missing-file
		// failures.
		if (result == -1)
			result = 0;
		
		// cleaning files
		dbFile = new File(cacheDir + "/dbFaasOffline.zip");
		// Files are removed again on this path. Early -1 returns leave them until the delete at
		// the start of the next call.
		dbFile.delete();
		dbFileOrig = new File(cacheDir + "/dbFaasOffline_orig.zip");
		dbFileOrig.delete();
		brandColorCsv = new File(cacheDir + "/faas_v1-codecexceptionbybrandandcolorformat.csv");
		brandColorCsv.delete();
		modelNameCsv = new File(cacheDir + "/faas_v1-codecexceptionbymodelname.csv");
		modelNameCsv.delete();
		deviceModelsCsv = new File(cacheDir + "/faas_v1-exceptionsfordevicemodels_vsc_sdk.csv");
		deviceModelsCsv.delete();
		
		// return result
		return result;
		
	}

	/**
	 * Returns the value from the first row whose column 0 equals the encoded model, taking column
	 * 3 from API 20 up and column 2 below it. For example, row "Abc_Pro_2;x;4;1" gives 1 on API 21
	 * and 4 on API 19. No match or a read error gives -1, and a missing file throws
	 * FileNotFoundException to the caller.
	 */
	private static int lookupModelNameCsv(String agent, int androidVersion, String deviceModel) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(modelNameCsv);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split(";");
				if (!fields[0].contentEquals(deviceModel))
					continue;
				if (androidVersion >= 20)
					return Integer.parseInt(fields[3]);
				else
					return Integer.parseInt(fields[2]);
			}
			br.close();
		} catch (IOException e) {}
		return -1;
	}

	
	/**
	 * Consulted only when agent contains "vsc" and codecName contains "sec", both compared
	 * case-insensitively; otherwise it returns -1 without opening the file. A listed model gets 5
	 * below API 16 and 2 from API 16 up, whatever the row's other columns hold.
	 */
	private static int lookupDeviceModelsCsv(String agent, int androidVersion, String deviceModel, String deviceBrand, String codecName, int codecColorFormat, String osArch, int codecTypeException) throws FileNotFoundException {
		if (!agent.toLowerCase().contains("vsc") || !codecName.toLowerCase().contains("sec"))
			return -1;
		FileInputStream fis = new FileInputStream(deviceModelsCsv);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split(";");
				if (!fields[0].contentEquals(deviceModel))
					continue;
				if (androidVersion < 16) {
					return 5;
				} else {
					return 2;
				}
			}
			br.close();
		} catch (IOException e) {}
		return -1;
	}


	/**
	 * Matches column 1 against the brand (with spaces turned to underscores) and column 2, parsed
	 * as an integer, against the color format, then returns column 3; column 0 is never read. For
	 * example, row "a;Acme;21;3" gives 3 for brand "Acme" with format 21 and is skipped for format
	 * 19.
	 */
	private static int lookupBrandColorCsv(String agent, String deviceBrand, int codecColorFormat) throws FileNotFoundException {
		FileInputStream fis = new FileInputStream(brandColorCsv);
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			String line;
			while ((line = br.readLine()) != null) {
				String[] fields = line.split(";");
				if (!fields[1].contentEquals(deviceBrand))
					continue;
				if (Integer.parseInt(fields[2]) != codecColorFormat)
					continue;
				return Integer.parseInt(fields[3]);
			}
			br.close();
		} catch (IOException e) {}
		return -1;
	}
	
	
	
	
	
	// each decoded byte becomes the key byte for the next block
	private static void xorDecode(byte[] buffer, int length) {
		// Key 0x0F with input 0x3A gives 0x35, and 0x35 then becomes the key at index 0 for the
		// next block. A short read updates only the first length key positions.
		for (int i=0; i<length; i++) {
			buffer[i] = (byte) (xorKey[i] ^ buffer[i]);
			xorKey[i] = buffer[i];
		}
	}
	
	/**
	 * Builds the 4-byte starting key from a fixed sequence of byte arithmetic with no input, so
	 * every call yields the same bytes. A new array is returned each time, which matters because
	 * xorDecode overwrites the key as it decodes.
	 */
	private static byte[] buildXorKey() {
		byte[] xorKey = new byte[4];
		xorKey[0] = (byte) (xorKey[0] - 14);
		xorKey[0] = (byte) (xorKey[0] | 189);
		xorKey[1] = (byte) (xorKey[1] + 94);
		xorKey[1] = (byte) (xorKey[1] - 232);
		xorKey[3] = (byte) (xorKey[3] - 69);
		xorKey[0] = (byte) (xorKey[0] + 191);
		xorKey[2] = (byte) (xorKey[3] | xorKey[2]);
		xorKey[2] = (byte) (xorKey[2] - xorKey[1]);
		xorKey[3] = (byte) ((xorKey[3]) | 232);
		xorKey[3] = (byte) (xorKey[3] + 199);
		xorKey[0] = (byte) (xorKey[1] + (xorKey[0]));
		int tmp = 0;
		tmp += xorKey[1];
		tmp += xorKey[3];
		xorKey[3] = (byte) (xorKey[0] + tmp);
		xorKey[3] = (byte) (xorKey[3] - 246);
		xorKey[2] = (byte) (xorKey[2] - 162);
		xorKey[0] = (byte) ((xorKey[0]) & 6);
		xorKey[0] = (byte) (-xorKey[1] + xorKey[0]);
		xorKey[3] = (byte) (xorKey[3] * 25);
		xorKey[0] = (byte) ((xorKey[0] | xorKey[0]) * 40);
		xorKey[1] = (byte) (xorKey[1] | 190);
		xorKey[1] = (byte) ((xorKey[1]) & 228);
		xorKey[1] = (byte) (xorKey[1] | 79);
		xorKey[0] = (byte) (209 + xorKey[0] + xorKey[2]);
		xorKey[2] = (byte) (xorKey[2] - 86);
		xorKey[1] = (byte) (xorKey[1] - 80);
		xorKey[1] = (byte) (xorKey[1] - 37);
		xorKey[0] = (byte) (xorKey[0] - 13);
		xorKey[2] = (byte) (xorKey[2] + 21);
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp * 200);
		tmp = (byte) (tmp & 192);
		xorKey[3] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] & xorKey[3]);
		xorKey[0] = (byte) (xorKey[0] ^ 36);
		xorKey[2] = (byte) (xorKey[2] | 238);
		xorKey[3] = (byte) (xorKey[3] & 189);
		xorKey[3] = (byte) (xorKey[3] | 100);
		xorKey[0] = (byte) (xorKey[0] ^ xorKey[2]);
		xorKey[0] = (byte) (xorKey[0] | xorKey[2]);
		xorKey[0] = (byte) (xorKey[0] & 133);
		xorKey[3] = (byte) (xorKey[0] + xorKey[3] + xorKey[3]);
		tmp = 0;
		tmp += xorKey[3];
		tmp = tmp ^ 154;
		xorKey[3] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] + xorKey[1]);
		tmp = 0;
		tmp += xorKey[0];
		tmp = tmp * xorKey[1];
		xorKey[0] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] + 9);
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp & xorKey[0]);
		tmp = (byte) (tmp & 160);
		xorKey[2] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] - 211);
		tmp = 0;
		tmp += xorKey[0];
		tmp = (byte) (tmp * 222);
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp -= xorKey[1];
		xorKey[2] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] ^ 233);
		tmp = 0;
		tmp += xorKey[3];
		tmp *= 126;
		tmp = (byte) (tmp * xorKey[0]);
		xorKey[3] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] - 42);
		tmp = 0;
		tmp += xorKey[2];
		tmp ^= 203;
		xorKey[2] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[1] | (xorKey[0] ^ 4));
		tmp = 0;
		tmp += xorKey[2];
		tmp *= xorKey[3];
		tmp *= 126;
		xorKey[2] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] + 175);
		xorKey[0] = (byte) (xorKey[0] - 24);
		xorKey[0] = (byte) (xorKey[0] - 95);
		xorKey[3] = (byte) (xorKey[3] & 43);
		tmp = 0;
		tmp += xorKey[3];
		tmp = tmp * 110;
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp *= xorKey[0];
		tmp = tmp * 7;
		xorKey[0] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[1] ^ (xorKey[2] + xorKey[1]));
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp + xorKey[3]);
		tmp = (byte) (tmp & xorKey[3]);
		xorKey[3] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] & 35);
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp | xorKey[0]);
		tmp = tmp ^ xorKey[1];
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp = (byte) (tmp * xorKey[3]);
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = tmp * 49;
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = tmp ^ 123;
		tmp = (byte) (tmp ^ xorKey[0]);
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp & 215);
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] | 184);
		tmp = 0;
		tmp += xorKey[2];
		tmp -= xorKey[0];
		tmp = tmp ^ 5;
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp | 199);
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp & xorKey[1]);
		tmp = (byte) (tmp & 186);
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp & 38);
		tmp = tmp - xorKey[0];
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp -= xorKey[1];
		tmp *= 62;
		xorKey[2] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] | xorKey[1]);
		xorKey[3] = (byte) (xorKey[3] | 199);
		xorKey[3] = (byte) (xorKey[3] - xorKey[1]);
		tmp = 0;
		tmp += xorKey[2];
		tmp = tmp - 132;
		tmp = (byte) (tmp | 127);
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp += xorKey[3];
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp *= 98;
		xorKey[0] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] + 136);
		xorKey[3] = (byte) (xorKey[3] - xorKey[1]);
		tmp = 0;
		tmp += xorKey[0];
		tmp = tmp & 73;
		tmp = tmp - 130;
		xorKey[0] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] - 187);
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp & xorKey[1]);
		tmp = (byte) (tmp & xorKey[3]);
		xorKey[2] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] | 166);
		tmp = 0;
		tmp += xorKey[0];
		tmp = tmp ^ xorKey[3];
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp * xorKey[3]);
		tmp = (byte) (tmp & 239);
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = tmp - xorKey[1];
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp ^ 56);
		tmp = tmp + xorKey[2];
		xorKey[2] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] | xorKey[1]);
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp & 206);
		tmp = tmp ^ 134;
		xorKey[3] = (byte) tmp;
		xorKey[3] = (byte) (xorKey[3] ^ 155);
		xorKey[3] = (byte) (xorKey[3] + 67);
		xorKey[0] = (byte) (xorKey[0] | xorKey[0]);
		xorKey[0] = (byte) (xorKey[0] | 81);
		tmp = 0;
		tmp += xorKey[2];
		tmp *= xorKey[2];
		tmp = tmp | 104;
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = tmp | 184;
		tmp *= 8;
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp = (byte) (tmp ^ 73);
		tmp = tmp ^ 56;
		xorKey[0] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] + 239);
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp ^ 170);
		tmp = tmp + 204;
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp += xorKey[3];
		tmp ^= 189;
		tmp = (byte) ((tmp));
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp ^= xorKey[2];
		tmp *= 216;
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[3];
		tmp = (byte) (tmp | 225);
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] + 173);
		tmp = 0;
		tmp += xorKey[0];
		tmp = (byte) (tmp ^ xorKey[3]);
		tmp = (byte) ((tmp));
		xorKey[0] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[0];
		tmp = (byte) (tmp + xorKey[1]);
		tmp = (byte) (tmp ^ 92);
		xorKey[0] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] - xorKey[1]);
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp | 143);
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp & xorKey[3]);
		tmp = (byte) (tmp * 101);
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = tmp ^ xorKey[2];
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		xorKey[0] = (byte) (xorKey[0] | 80);
		tmp = 0;
		tmp += xorKey[3];
		tmp = tmp ^ 175;
		tmp = (byte) ((tmp));
		xorKey[3] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp + xorKey[1]);
		tmp = (byte) (tmp + xorKey[2]);
		tmp = (byte) ((tmp));
		xorKey[2] = (byte) tmp;
		tmp = 0;
		tmp += xorKey[2];
		tmp = tmp * 179;
		tmp = (byte) (tmp & xorKey[0]);
		xorKey[2] = (byte) tmp;
		xorKey[2] = (byte) (xorKey[2] - 170);
		xorKey[0] = (byte) (xorKey[0] - 182);
		xorKey[3] = (byte) (xorKey[3] ^ 146);
		tmp = 0;
		tmp += xorKey[2];
		tmp = (byte) (tmp ^ 21);
		tmp = tmp | xorKey[0];
		xorKey[2] = (byte) tmp;
		return xorKey;
	}

	/**
	 * Returns 2 from API 16 up and 5 below for the x86 family ("i686", "x86_64" or "x86", exact
	 * match). Any other architecture gives -1, and a null one also reaches -1 through the catch.
	 */
	private static int archLevel(String agent, int androidVersion, String osArch) {
		
		try {
			if (!osArch.contentEquals("i686") && !osArch.contentEquals("x86_64") && !osArch.contentEquals("x86"))
				return -1;
			if (androidVersion >= 16)
				return 2;
			else
				return 5;
		} catch (Exception e) {}
		return -1;
		
	}

	/**
	 * Any platform string containing "sofia3g" gives 1 from API 16 up and 5 below. Other platforms
	 * give -1, and a null one reaches -1 through the catch.
	 */
	private static int resolveSofia3g(String agent, int androidVersion, String codecName, int codecColorFormat, String devicePlatform) {
		
		try {
			if (devicePlatform.contains("sofia3g")) {
				if (androidVersion >= 16) {
					return 1;
			} else 
					return 5;
			}
		} catch (Exception e) {}
		return -1;
		
	}

	/**
	 * Fallback rules keyed on case-sensitive substrings of the codec name, tried from top to
	 * bottom, with the first hit returning. -1 means no rule applied; a null name also lands there
	 * through the catch.
	 */
	private static int resolveByCodecName(String agent, int androidVersion, String codecName, int codecColorFormat, int codecTypeExceptionBackup) {
		
		// init
		int coeff;
		
		try {
			
			// This exact-name rule must come before the "ST" check below, which would also match
			// this name. With exception type 3 and that color format it gives 4; otherwise the
			// name falls through to the "ST" rule, which gives 4 on API 19 and 2 from API 20 up.
			if (codecTypeExceptionBackup == 3 && codecName.contentEquals("OMX.ST.VFM.H264Dec") && codecColorFormat == 2141192192)
				return 4;
			
			// The Nvidia rule also requires color format 19; an Nvidia codec with another format
			// goes on to the later checks.
			if (codecName.contains("Nvidia") && codecColorFormat == 19) {
				if (androidVersion < 20) {
					coeff = 4;
				} else {
					coeff = 0;
				}
				return coeff;
			}
			
			if (codecName.contains("DUCATI1")) {
				if (androidVersion >= 20) {
					coeff = 2;
				} else {
					coeff = 4;
				}
				return coeff;
			}
			if (codecName.contains("Exynos")) {
				if (androidVersion >= 16)  {
					coeff = 2;
				} else {
					coeff = 4;
				}
				return coeff;
			}
			if (codecName.contains("SEC")) {
				if (androidVersion >= 16) {
					coeff = 2;
				} else {
					coeff = 4;
				}
				return coeff;
			}
			if (codecName.contains("MSVDX")) {
				if (androidVersion >= 16) {
					coeff = 2;
				} else {
					coeff = 4;
				}
				return coeff;
			}
			if (codecName.contains("k3")) {
				if (androidVersion >= 16) {
					coeff = 1;
				} else {
					coeff = 5;
				}
				return coeff;
			}
			if (codecName.contains("MARVELL")) {
				if (androidVersion >= 16) {
					coeff = 2;
				} else {
					coeff = 5;
				}
				return coeff;
			}
			// MTK splits three ways: 2 from API 18, 1 or 2 on API 16–17 depending on color format
			// (2130706433 or 2130706944 give 1), and 5 below API 16. For example, API 17 gives 1
			// with 2130706944 and 2 with 21.
			if (codecName.contains("MTK")) {
				if (androidVersion >= 18) {
					coeff = 2;
				} else {
					if (androidVersion >= 16) {
						if (codecColorFormat == 2130706433 || codecColorFormat == 2130706944) {
							coeff = 1;
						} else {
							coeff = 2;
						}
					} else {
						coeff = 5;
					}
				}
				return coeff;
			}
			// "ST" matches any name containing those two capitals, so every such codec name that
			// no earlier rule took lands here. It gives 2 from API 20, 4 on API 16–19 and 5 below.
			if (codecName.contains("ST")) {
				if (androidVersion >= 20) {
					coeff = 2;
				} else {
					if (androidVersion >= 16) {
						coeff = 4;
					} else {
						coeff = 5;
					}
				}
				return coeff;
			}
			// Matched in lowercase only, so a name spelled "Amlogic" does not hit. It gives 6 from
			// API 16 and 5 below.
			if (codecName.contains("amlogic")) {
				if (androidVersion >= 16) {
					coeff = 6;
				} else {
					coeff = 5;
				}
				return coeff;
			}
			
		} catch (Exception e) {}
		
		return -1;
	
	}
	
	
}
