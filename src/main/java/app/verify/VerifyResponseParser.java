/*
 * Turns XML response strings into result values. Each public method builds a parser from
 * newFactory, parses the string's bytes, and reads ResultCode from the root element's children.
 * The lookup helpers walk only direct element children, never deeper descendants. Every exception
 * is caught and printed, so callers get a default or partly filled result rather than an error.
 */
package app.verify;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class VerifyResponseParser {

	/**
	 * On code 200 it reads the Order element and fills fields according to VerifType 0 to 3; any
	 * other code stores only ResultMsg. If parsing fails midway, the partly filled result is still
	 * returned, and resultCode stays 0 when the failure comes before it is set.
	 */
	public static VerifyResult parseVerifyResponse(String response) {
		VerifyResult verifyResult = new VerifyResult();
		DocumentBuilderFactory factory = newFactory();
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(response.getBytes());
			Document doc = builder.parse(is);
			Element element = doc.getDocumentElement();

			// 获得结果码
			int resultCode = Integer.parseInt(getChildText(element, "ResultCode"));
			verifyResult.setResultCode(resultCode);

			// A missing ResultCode gives the empty string, which makes parseInt throw, so the
			// catch is reached before this branch.
			if (verifyResult.getResultCode() == 200) {
				Node node = findChild(element, "Order");
				// If Order is absent, findChild returns null and getChildText throws, which also
				// ends in the catch.
				verifyResult.setVerifType(Integer.parseInt(getChildText(node, "VerifType")));
				verifyResult.setBusinessDesc(getChildText(node, "BusinessDesc"));
				verifyResult.setPrice(getChildText(node, "Price"));

				// 短信验证
				if (verifyResult.getVerifType() == 0) {
					verifyResult.setSmsVerifyCodeUrl(getChildText(findChild(node, "Submit0"), "GetSMSVerifyCodeUrl"));
				} else if (verifyResult.getVerifType() == 1) {
					// Follows the path Submit1, then ButtonTag, then SubmitUrl; each step takes
					// the last matching child.
					verifyResult.setSubmitUrl(getChildText(findChild(findChild(node, "Submit1"), "ButtonTag"), "SubmitUrl"));
				} else if (verifyResult.getVerifType() == 2) {
					Node submit2 = findChild(node, "Submit2");
					verifyResult.setVerifyCodePicUrl(getChildText(submit2, "VerifyCodePicUrl"));
					// Every ButtonTag becomes one VerifyButton in document order; with no tags the
					// list is empty but still set. VerifType values other than 0 to 3 leave every
					// URL field null.
					ArrayList<Node> buttons = findChildren(submit2, "ButtonTag");
					ArrayList<VerifyButton> cbuttons = new ArrayList<VerifyButton>();
					for (int i = 0; i < buttons.size(); i++) {
						VerifyButton button = new VerifyButton();
						button.setPicUrl(getChildText(buttons.get(i), "PicUrl"));
						button.setSubmitUrl(getChildText(buttons.get(i), "SubmitUrl"));
						cbuttons.add(button);
					}
					verifyResult.setButtons(cbuttons);
				} else if (verifyResult.getVerifType() == 3) {
					// Type 3 pairs one code picture with a single submit URL.
					Node submit3 = findChild(node, "Submit3");
					verifyResult.setVerifyCodePicUrl(getChildText(submit3, "VerifyCodePicUrl"));
					verifyResult.setSubmitUrl(getChildText(findChild(submit3, "ButtonTag"), "SubmitUrl"));
				}
			} else {
				verifyResult.setResultMsg(getChildText(element, "ResultMsg"));
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return verifyResult;
	}

	/**
	 * Returns a two-element array: the code text, then the submit URL on 200 or ResultMsg
	 * otherwise. For example, code 500 gives the code and its message. On failure, whatever was
	 * assigned so far is kept, starting from empty strings.
	 */
	public static String[] parseResultAndUrl(String response) {
		DocumentBuilderFactory factory = newFactory();
		String resultCode = "";
		String resultUrl = "";
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(response.getBytes());
			Document doc = builder.parse(is);
			Element element = doc.getDocumentElement();

			// 获得结果码
			resultCode = getChildText(element, "ResultCode");

			// 获取submitUrl
			if (resultCode.equals("200")) {
				// The URL path here is Order, then Submit0, then ButtonTag, then SubmitUrl, which
				// differs from the Submit0 lookup in parseVerifyResponse.
				resultUrl = getChildText(findChild(findChild(findChild(element, "Order"), "Submit0"), "ButtonTag"), "SubmitUrl");
			} else {
				resultUrl = getChildText(element, "ResultMsg");
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return new String[] {resultCode, resultUrl};
	}
	
	
	public static int parseResultCode(String response){
		// Stays 9999 unless parseInt succeeds; for example, a missing ResultCode yields an empty
		// string, parseInt throws, and 9999 is returned.
		int resultCode = 9999;
		DocumentBuilderFactory factory = newFactory();
		
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			InputStream is = new ByteArrayInputStream(response.getBytes());
			Document doc = builder.parse(is);
			Element element = doc.getDocumentElement();

			// 获得结果码
			String resultCodeS = getChildText(element, "ResultCode");
			resultCode = Integer.parseInt(resultCodeS);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resultCode;
	}

	// 创建不解析外部实体的解析工厂
	private static DocumentBuilderFactory newFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		try {
			// Both features share one try block, so if the first is rejected, the second is never
			// attempted.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// 解析器不支持这些特性时保持默认设置
		}
		// Applied whether or not the features were accepted, so unexpanded entity references stay
		// in the tree as separate nodes.
		factory.setExpandEntityReferences(false);
		return factory;
	}

	// 根据标签找文本
	private static String getChildText(Node parent, String spec) {
		// Only the first matching child is used, and the node values of its direct children are
		// joined. A child element has a null value, which string concatenation appends as the text
		// null. No match gives an empty string, and a null parent throws.
		String text = "";
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(spec)) {
				NodeList nodes = child.getChildNodes();
				for (int j = 0; j < nodes.getLength(); j++) {
					String nv = nodes.item(j).getNodeValue();
					text += nv;
				}
				break;
			}
		}
		return text;
	}

	// 根据标签查找节点
	private static Node findChild(Node parent, String spec) {
		// The loop never breaks, so the last matching child wins; no match returns null.
		Node target = null;
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(spec)) {
				target = child;
			}
		}
		return target;
	}

	// 根据标签查找节点数组
	private static ArrayList<Node> findChildren(Node parent, String spec) {
		// Collects every matching direct child in document order, or an empty list if none match.
		ArrayList<Node> targets = new ArrayList<Node>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(spec)) {
				targets.add(child);
			}
		}
		return targets;
	}

}
