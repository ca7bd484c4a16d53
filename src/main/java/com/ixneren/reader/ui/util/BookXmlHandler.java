/*
 * Converts a book's volumes and chapters to and from XML shaped as book > volume > chapter >
 * chapterId and chapterIndex. Parsing works as a SAX handler: startElement creates the list,
 * volume or chapter objects, and characters fills chapter fields from the text of the element
 * currently open. endElement attaches each chapter to its volume and each volume to the list,
 * which getVolumes returns. toXml writes the same shape with an XmlSerializer into a string.
 */
package com.ixneren.reader.ui.util;

import android.util.Xml;

import com.ixneren.readerapi.entity.Chapter;
import com.ixneren.readerapi.entity.Volume;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlSerializer;

public class BookXmlHandler extends DefaultHandler
{
	/**
	 * Local name of the element whose text is being read. It is cleared on every end tag, so text
	 * between tags is ignored.
	 */
	private String currentElement;

	private List<Volume> volumes;

	private List<Chapter> chapters;

	private Volume currentVolume;

	private Chapter currentChapter;

	public void startDocument() throws SAXException
	{
		System.out.println("````````begin````````");
	}

	public void endDocument() throws SAXException
	{
		System.out.println("````````end````````");
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		currentElement = localName;
		if (localName.equals("book"))
			volumes = new ArrayList<Volume>();
		else if (localName.equals("volume"))
		{
			currentVolume = new Volume();
			chapters = new ArrayList<Chapter>();
			// Each attribute's value is set as the volume id in turn, so with several attributes
			// the last one wins. toXml writes only id.
			for (int i = 0; i < attributes.getLength(); i++)
			{
				currentVolume.setVolumeId(attributes.getValue(i));
			}
		}
		else if (localName.equals("chapter"))
		{
			currentChapter = new Chapter();
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) throws SAXException
	{
		currentElement = "";
		if (localName.equals("book"))
			return;
		else if (localName.equals("volume"))
		{
			// The volume receives the chapter list built since its start tag.
			currentVolume.setChapters(chapters);
			volumes.add(currentVolume);
		}
		else if (localName.equals("chapter"))
		{
			chapters.add(currentChapter);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		// SAX may deliver one text node in several calls. Each call sets the field to its own
		// piece, replacing the earlier ones.
		String theString = new String(ch, start, length);
		if (currentElement.equals("chapterId"))
			currentChapter.setId(theString);
		else if (currentElement.equals("chapterIndex"))
			currentChapter.setChapterindex(theString);
	}

	/**
	 * Stays null until a book start tag has been parsed.
	 */
	public List<Volume> getVolumes()
	{
		return volumes;
	}

	private static final void writeStartDocument(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException
	{
		// Declares UTF-8 encoding and standalone as yes.
		serializer.startDocument("UTF-8", true);
	}

	private static final void writeEndDocument(XmlSerializer serializer) throws IllegalArgumentException, IllegalStateException, IOException
	{
		// The XmlSerializer contract closes any start tags still open, which ends the book element
		// that toXml never closes itself.
		serializer.endDocument();
	}

	private static final void writeStartTagWithAttribute(XmlSerializer serializer, String tag, String attr, String value)
			throws IllegalArgumentException, IllegalStateException, IOException
	{
		serializer.startTag(null, tag);
		// Callers pass the literal "" to mean no attribute. Being the same interned constant, it
		// fails this reference comparison, so no attribute is written.
		if (null != attr && "" != attr)
			serializer.attribute(null, attr, value);
	}

	private static final void writeEndTag(XmlSerializer serializer, String tag) throws IllegalArgumentException, IllegalStateException, IOException
	{
		serializer.endTag(null, tag);
	}

	private static final void writeTextTag(XmlSerializer serializer, String tag, String text) throws IllegalArgumentException, IllegalStateException,
			IOException
	{
		serializer.startTag(null, tag);
		serializer.text(text);
		serializer.endTag(null, tag);
	}

	/**
	 * Writes book > volume(id) > chapter, where each chapter wraps a chapterId
	 * and a chapterIndex text element.
	 */
	public static final String toXml(List<Volume> volumes)
	{
		// 由android.util.Xml创建一个XmlSerializer实例
		XmlSerializer serializer = Xml.newSerializer();
		// 创建一个字符流缓冲区
		StringWriter xmlWriter = new StringWriter();
		// Any serializer or I/O failure is rethrown unchecked, so the caller gets a
		// RuntimeException and no partial string.
		try
		{
			// 设置serializer的输出为字符流缓冲区
			serializer.setOutput(xmlWriter);
			// 调用serializer的startDocument来开始一个xml文档
			writeStartDocument(serializer);
			// 创建起始节点 book
			writeStartTagWithAttribute(serializer, "book", "", "");
			Iterator<Volume> itVolume = volumes.iterator();
			// 遍历volumes列表，读取所有volume和其下的所有chapters
			while (itVolume.hasNext())
			{
				Volume volume = itVolume.next();
				// book节点下的第一层子节点volume
				writeStartTagWithAttribute(serializer, "volume", "id", volume.getVolumeId());
				// Each volume must hold a non-null chapter list, or iterating it fails inside the
				// try and comes out as a RuntimeException.
				List<Chapter> chapters = volume.getChapters();
				Iterator<Chapter> itChapter = chapters.iterator();
				// 遍历chapters列表，读取该列表下的所有chapter及其下的子节点
				while (itChapter.hasNext())
				{
					Chapter chapter = itChapter.next();
					// volume节点下的第一层子节点 chapter
					writeStartTagWithAttribute(serializer, "chapter", "", "");
					writeTextTag(serializer, "chapterId", chapter.getId());
					writeTextTag(serializer, "chapterIndex", chapter.getChapterindex());
					// end chapter
					writeEndTag(serializer, "chapter");
				}
				// end volume
				writeEndTag(serializer, "volume");
			}
			// end document
			writeEndDocument(serializer);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return xmlWriter.toString();
	}

}
