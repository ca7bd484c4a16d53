/*
 * Builds the XML body of the update-check request and posts it to the update server over
 * HttpURLConnection. The caller sets software, version and account, then calls buildRequestXml,
 * and only after that postRequest, which sends whatever requestXml holds at that moment. The body
 * is passed through RequestCipher.encrypt before sending, and the reply is read whole and passed
 * through RequestCipher.decrypt.
 */
package com.ixneren.reader.update;

import android.util.Log;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.xmlpull.v1.XmlSerializer;

public class UpdateRequest {

	private static final String BASE_URL = "http://update.example";
	public static final String CHECK_UPDATE_URL = BASE_URL + "/checkUpdate.htm";
	/**
	 * Used only as the connect timeout; reading the reply has no timeout set here.
	 */
	private static final int TIMEOUT_MS = 10000;
	private static final String XML_TAG_CHECK_UPDATE = "CheckUpdate";

	private String software = "";
	private String version = "";
	private String account = "";
	private String requestXml = "";

	public String getRequestXml() {
		return requestXml;
	}

	public void setRequestXml(String requestXml) {
		this.requestXml = requestXml;
	}

	public String getSoftware() {
		return software;
	}

	public void setSoftware(String software) {
		this.software = software;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	/**
	 * Writes <Request><CheckUpdate> holding account, software and version elements; serializer
	 * errors are only printed, and requestXml is still set to whatever text the writer holds.
	 */
	public void buildRequestXml() {
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF8", true);

			serializer.startTag("", "Request");
			serializer.startTag("", XML_TAG_CHECK_UPDATE);
			serializer.startTag("", "account");
			serializer.text(account);
			serializer.endTag("", "account");
			serializer.startTag("", "software");
			serializer.text(software);
			serializer.endTag("", "software");
			serializer.startTag("", "version");
			serializer.text(version);
			serializer.endTag("", "version");
			serializer.endTag("", XML_TAG_CHECK_UPDATE);
			serializer.endTag("", "Request");

			serializer.endDocument();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Runs after the try/catch, so requestXml is replaced even when serialization stopped
		// partway through.
		setRequestXml(writer.toString());
	}

	/**
	 * IO failures during connect, write or read reach the caller, which treats them as a failed
	 * check; only a malformed URL is handled here and yields null.
	 */
	public String postRequest() throws IOException {
		String result = null;
		try {
			URL url = new URL(CHECK_UPDATE_URL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {

			// All these settings must come before connect(), because HttpURLConnection rejects
			// changes once the connection is open.
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setRequestProperty("content-type", "text/xml");
			conn.setRequestMethod("POST");
			conn.connect();

			RequestCipher cipher = new RequestCipher("CIPHER_KEY_PLACEHOLDER");
			result = cipher.encrypt(this.getRequestXml());

			OutputStream out = conn.getOutputStream();
			try {
				// getBytes uses the platform default charset on the ciphered text.
				out.write(result.getBytes());
				out.flush();
			} finally {
				out.close();
			}

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int len = 0;

			try {
				// Reads the whole reply into memory in 1 KB chunks before decoding it.
				while ((len = in.read(b)) != -1) {
					bos.write(b, 0, len);
				}
			} finally {
				in.close();
			}
			bos.flush();
			bos.close();
			in.close();

			// Converts the collected bytes with the default charset before decrypting; the
			// decrypted text is what UpdateResponse parses.
			result = bos.toString();
			result = cipher.decrypt(result);
			return result;
			} finally {
				conn.disconnect();
			}
		} catch (MalformedURLException e) {
			Log.d("network", "Invalid URL: http://update.example/checkUpdate.htm");
			e.printStackTrace();
		}

		// Reached only after a MalformedURLException, because a successful post returns from
		// inside the try.
		return null;
	}
}
