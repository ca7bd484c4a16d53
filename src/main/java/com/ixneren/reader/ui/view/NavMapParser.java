/*
 * SAX handler that builds a table of contents from a navigation map. Each navPoint's playOrder
 * keys its content src in navPoints and its trimmed label text in textLabels. Start and end tags
 * both go to handleTag, told apart by whether attributes is null. playOrder, contentSrc and text
 * carry state from one callback to the next. getTagContent is a separate string helper that
 * returns the inner text of the first matching tag.
 */
package com.ixneren.reader.ui.view;

import java.util.Hashtable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NavMapParser extends DefaultHandler {

	public Hashtable<Integer, String> navPoints = new Hashtable<Integer, String>();
	public Hashtable<Integer, String> textLabels = new Hashtable<Integer, String>();

	public int playOrder;
	public String contentSrc;
	public String text;
	public String title;

	public static String getTagContent(String data, String tagName)
	{
		String result = null;

		String openTag = "<"+tagName;
		String closeTag = "</"+tagName+">";

		int i = -1;
		do {
			// continue after a match that was only a longer tag name
			i = data.indexOf(openTag, i+1);
			if (i==-1) break;
			// The character after the open tag must be '>' or whitespace. For tagName "nav", a hit
			// on "<navPoint" sees 'P' and the search goes on, while "<nav>" or "<nav id" stops it.
			char ch = data.charAt(i+tagName.length()+1);
			if (ch=='>' || Character.isWhitespace(ch)) break;
		} while (true);

		if (i!=-1)
		{
			// Skips over any attributes to the end of the open tag.
			int p = data.indexOf(">",i);
			if (p!=-1)
			{
				int q = data.indexOf(closeTag,p);
				if (q!=-1)
				{
					// For "<title>Ch 1</title>" this returns "Ch 1". The first close tag ends the
					// content, so a nested tag of the same name cuts it short. Any missing piece
					// leaves the result null.
					result = data.substring(p+1,q);
				}
			}
		}

		return result;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

		handleTag(localName, qName, attributes);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {

		handleTag(localName, qName, null);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {

		// Appends rather than assigns, because SAX may split one text node across several calls.
		text = text + new String(ch, start, length);
	}

	public void handleTag(String localName, String qName, Attributes attributes)	{

		if (attributes==null)
		{
			if (qName.equals("navPoint"))
			{
				// A navPoint is recorded when its content is read and again when it closes, using
				// the latest playOrder and src.
				navPoints.put(playOrder, contentSrc);
			}

			// With playOrder still 0, no navPoint has set an order yet, so labels met before the
			// first numbered navPoint are not stored.
			if (qName.equals("text") && playOrder!=0)
			{
				textLabels.put(playOrder, text.trim());
				text = "";
			}
		}

		else {

			if (qName.equals("navPoint"))
			{
				int i = attributes.getIndex("playOrder");
				// A non-numeric playOrder makes parseInt throw NumberFormatException; a missing
				// one keeps the previous value.
				if (i>=0) playOrder = Integer.parseInt(attributes.getValue(i));
			}

			else if (qName.equals("content"))
			{
				int i = attributes.getIndex("src");
				if (i>=0) contentSrc = attributes.getValue(i);
				navPoints.put(playOrder, contentSrc);
			}

			else if (qName.equals("text"))
			{
				// Clears text left over from earlier elements, so the label holds only this
				// element's characters.
				text = "";
			}

		}
	}

}
