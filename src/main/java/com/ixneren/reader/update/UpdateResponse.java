/*
 * Holds one decrypted update-server reply and pulls its fields out of the XML. The caller sets
 * rawXml, then calls parseResponse, which fills each field from the tag of the same meaning. A tag
 * that is missing or empty leaves that field at its default. The version defaults "1970-01-01-0"
 * make an absent version compare as not newer than any real installed version.
 */
package com.ixneren.reader.update;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UpdateResponse {

	private int returnCode = 0;
	private String description = "";
	/**
	 * The default is in the same dash-separated numeric form that UpdateChecker.isNewerVersion
	 * expects.
	 */
	private String newVersion = "1970-01-01-0";
	private String mustVersion = "1970-01-01-0";
	private String downloadUrl = "";
	private String rawXml = "";

	public String getRawXml() {
		return rawXml;
	}

	public void setRawXml(String rawXml) {
		this.rawXml = rawXml;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(int returnCode) {
		this.returnCode = returnCode;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public String getMustVersion() {
		return mustVersion;
	}

	public void setMustVersion(String mustVersion) {
		this.mustVersion = mustVersion;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	/**
	 * One try covers all five lookups, so if one fails, for example a non-numeric return code, the
	 * later fields keep their defaults; each lookup parses rawXml again.
	 */
	public void parseResponse() {
		String result = null;
		try {
			// The tag names must match the server's spelling exactly as written here.
			result = this.getXmlValue("retrunCode");
			if (result != null) {
				setReturnCode(Integer.parseInt(result));
			}

			result = this.getXmlValue("descrption");
			if (result != null) {
				setDescription(result);
			}

			result = this.getXmlValue("newVersion");
			if (result != null) {
				setNewVersion(result);
			}

			result = this.getXmlValue("mustVersion");
			if (result != null) {
				setMustVersion(result);
			}

			result = this.getXmlValue("downUrl");
			if (result != null) {
				setDownloadUrl(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Searches only elements two levels below the root and returns the text of the first one named
	 * tagName; an element with no children yields null.
	 */
	protected String getXmlValue(String tagName) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not expand entities declared by the server response
		dbf.setExpandEntityReferences(false);
		// Do not load external entities or an external DTD
		trySetFeature(dbf, "http://xml.org/sax/features/external-general-entities", false);
		trySetFeature(dbf, "http://xml.org/sax/features/external-parameter-entities", false);
		trySetFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder builder = dbf.newDocumentBuilder();

		// A null rawXml, for example after postRequest returned null, throws here and is caught by
		// parseResponse, which leaves all defaults in place.
		Document doc = builder.parse(new ByteArrayInputStream(rawXml.getBytes()));
		Element root = doc.getDocumentElement();
		NodeList rootNode = root.getChildNodes();
		String value = null;
		NodeList node = null;
		if (rootNode == null)
			throw new Exception("空xml文件");
		for (int i = 0; i < rootNode.getLength(); i++) {
			Node pnode = rootNode.item(i);

			node = pnode.getChildNodes();

			for (int j = 0; j < node.getLength(); j++) {
				Node cnode = node.item(j);

				// The first match wins, so a tag repeated under another parent is ignored; nested
				// text beyond the first child node is not read.
				if (cnode.getNodeName().equals(tagName)) {
					value = (cnode.getFirstChild() != null) ? cnode
							.getFirstChild().getNodeValue() : null;
					return value;
				}
			}
		}

		return null;
	}

	/**
	 * Parsers that do not know a feature throw, so each feature is set on its own and skipped on
	 * failure.
	 */
	private static void trySetFeature(DocumentBuilderFactory dbf, String feature, boolean value) {
		try {
			dbf.setFeature(feature, value);
		} catch (Exception e) {
			// feature not supported by this parser implementation
		}
	}
}
