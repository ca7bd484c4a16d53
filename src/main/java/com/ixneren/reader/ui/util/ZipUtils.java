package com.ixneren.reader.ui.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
	/**
	 * Also the byte-array size used for every file copy, so each entry allocates 1 MiB.
	 */
	private static final int BUFFER_SIZE = 1024 * 1024; // 1M Byte

	/**
	 * 批量压缩文件
	 * 
	 * @param resFileList
	 *            要压缩的文件
	 * @param zipFile
	 *            生成的压缩文件
	 * @throws IOException
	 *             当压缩过程出错时抛出
	 */
	public static void zipFiles(Collection<File> resFileList, File zipFile) throws IOException
	{
		// Each top-level file or folder becomes an entry path rooted at its own name.
		ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
		for (File resFile : resFileList)
		{
			zipFile(resFile, zipout, "");
		}
		zipout.close();
	}

	/**
	 * 批量压缩文件并设置压缩包的注释
	 * 
	 * @param resFileList
	 *            要压缩的文件
	 * @param zipFile
	 *            生成的压缩文件
	 * @param comment
	 *            压缩包的注释
	 * @throws IOException
	 *             当压缩过程出错时抛出
	 */
	public static void zipFilesWithComment(Collection<File> resFileList, File zipFile, String comment) throws IOException
	{
		ZipOutputStream zipout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), BUFFER_SIZE));
		for (File resFile : resFileList)
		{
			zipFile(resFile, zipout, "");
		}
		// The comment is set before close, because close writes the zip's central directory, which
		// carries it.
		zipout.setComment(comment);
		zipout.close();
	}

	/**
	 * 解压缩zip包
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @param descDir
	 *            存放解压缩文件的目的地址
	 * @throws IOException
	 *             当解压缩过程出错时抛出
	 */
	@SuppressWarnings("rawtypes")
	public static void unzip(File zipFile, String descDir) throws ZipException, IOException
	{
		File pathFile = new File(descDir);
		if (!pathFile.exists())
		{
			pathFile.mkdirs();
		}
		ZipFile zip = new ZipFile(zipFile);
		try
		{
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();)
			{
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Each target is canonicalized and checked before any file is created. A name that
				// resolves outside descDir, such as "../x", throws ZipException.
				File desc = new File(descDir + "/" + entry.getName());
				checkInsideDir(new File(descDir + "/"), desc, entry.getName());
				if (entry.isDirectory())
				{
					desc.mkdirs();
					continue;
				}
				InputStream in = zip.getInputStream(entry);
				// Missing parent folders are created. An existing file is overwritten from the start.
				if (!desc.exists())
				{
					File descParent = desc.getParentFile();
					if (!descParent.exists())
					{
						descParent.mkdirs();
					}
					desc.createNewFile();
				}
				OutputStream out = new FileOutputStream(desc);
				try
				{
					byte buffer[] = new byte[BUFFER_SIZE];
					int realLength;
					while ((realLength = in.read(buffer)) > 0)
					{
						out.write(buffer, 0, realLength);
					}
				}
				finally
				{
					in.close();
					out.close();
				}
			}
		}
		finally
		{
			zip.close();
		}
	}

	/**
	 * 解压zip文件，仅保存名字中包含指定字符串的条目
	 * 
	 * @param zipFile
	 *            压缩文件
	 * @param descDir
	 *            存放解压缩文件的目的地址
	 * @param contained
	 *            条目名中需包含的字符串
	 * @return 解压出的文件
	 * @throws ZipException
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	public static ArrayList<File> unzipMatching(File zipFile, String descDir, String contained) throws ZipException, IOException
	{
		ArrayList<File> files = new ArrayList<File>();
		File pathFile = new File(descDir);
		if (!pathFile.exists())
		{
			// mkdir creates only the last level, unlike unzip, which uses mkdirs.
			pathFile.mkdir();
		}
		ZipFile zip = new ZipFile(zipFile);
		try
		{
			for (Enumeration entries = zip.entries(); entries.hasMoreElements();)
			{
				ZipEntry entry = (ZipEntry) entries.nextElement();
				// Plain substring match on the raw entry name. An empty string matches every entry.
				if (entry.getName().contains(contained))
				{
					// ZipFile has already decoded the entry name, so it is used as it is.
					String descName = descDir + File.separator + entry.getName();
					File desc = new File(descName);
					String baseName = descDir + File.separator;
					checkInsideDir(new File(baseName), desc, entry.getName());
					if (entry.isDirectory())
					{
						desc.mkdirs();
						continue;
					}
					InputStream in = zip.getInputStream(entry);
					if (!desc.exists())
					{
						File descParent = desc.getParentFile();
						if (!descParent.exists())
						{
							descParent.mkdirs();
						}
						desc.createNewFile();
					}
					OutputStream out = new FileOutputStream(desc);
					try
					{
						byte buffer[] = new byte[BUFFER_SIZE];
						int realLength;
						while ((realLength = in.read(buffer)) > 0)
						{
							out.write(buffer, 0, realLength);
						}
					}
					finally
					{
						in.close();
						out.close();
					}
					// The result holds the destination files in zip order.
					files.add(desc);
				}
			}
		}
		finally
		{
			zip.close();
		}
		return files;
	}

	private static void checkInsideDir(File baseDir, File desc, String entryName) throws IOException
	{
		// The trailing separator keeps a sibling such as "/data/out2" from passing as inside
		// "/data/out".
		String basePath = baseDir.getCanonicalPath();
		if (!basePath.endsWith(File.separator))
		{
			basePath = basePath + File.separator;
		}
		if (!desc.getCanonicalPath().startsWith(basePath))
		{
			throw new ZipException("Entry is outside of the target directory: " + entryName);
		}
	}

	/**
	 * 得到存放zip中各个条目名的字符串列表
	 * 
	 * @param zipFile
	 *            zip文件位置
	 * @return 包含各条目名的ArrayList；zip中没有条目时返回空的ArrayList.
	 * @throws ZipException
	 * @throws IOException
	 */
	public static ArrayList<String> listEntryNames(File zipFile) throws ZipException, IOException
	{
		ArrayList<String> entryNamelist = new ArrayList<String>();

		@SuppressWarnings("rawtypes")
		Enumeration entries = getZipEntries(zipFile);
		while (entries.hasMoreElements())
		{
			ZipEntry entry = (ZipEntry) entries.nextElement();

			String entryName = getEntryName(entry);
			// getEntryName turned GB2312 bytes into an 8859_1 string; this turns them back.
			entryNamelist.add(new String(entryName.getBytes("8859_1"), "GB2312"));
		}
		return entryNamelist;
	}

	/**
	 * 得到zip文件中的枚举条目
	 * 
	 * @param zipFile
	 *            zip文件位置
	 * @return 条目的枚举
	 * @throws ZipException
	 * @throws IOException
	 */
	public static Enumeration<?> getZipEntries(File zipFile) throws ZipException, IOException
	{
		ZipFile zip = new ZipFile(zipFile);
		try
		{
			// The entries are copied out so that the file can be closed.
			return Collections.enumeration(Collections.list(zip.entries()));
		}
		finally
		{
			zip.close();
		}
	}

	/**
	 * 得到这个条目的注释，从GB2312字节按8859_1重新解码
	 * 
	 * @param zipEntry
	 *            条目
	 * @return 转码后的注释
	 * @throws UnsupportedEncodingException
	 */
	public static String getEntryComment(ZipEntry zipEntry) throws UnsupportedEncodingException
	{
		// An entry without a comment gives null.
		if (zipEntry.getComment() == null)
		{
			return null;
		}
		return new String(zipEntry.getComment().getBytes("GB2312"), "8859_1");
	}

	/**
	 * 得到这个条目的文件名，从GB2312字节按8859_1重新解码
	 * 
	 * @param zipEntry
	 *            实体
	 * @return 转码后的文件名
	 * @throws UnsupportedEncodingException
	 */
	public static String getEntryName(ZipEntry zipEntry) throws UnsupportedEncodingException
	{
		return new String(zipEntry.getName().getBytes("GB2312"), "8859_1");
	}

	/**
	 * 递归压缩文件
	 * 
	 * @param resFile
	 *            需要压缩的文件（夹）
	 * @param zipout
	 *            压缩的目的文件
	 * @param rootpath
	 *            压缩的文件路径
	 * @throws FileNotFoundException
	 *             找不到文件时抛出
	 * @throws IOException
	 *             当压缩过程出错时抛出
	 */
	private static void zipFile(File resFile, ZipOutputStream zipout, String rootpath) throws FileNotFoundException, IOException
	{
		// Path grows parent + separator + name, e.g. "" → "docs" → "docs/a.txt". The top call adds
		// no leading separator.
		rootpath = new StringBuilder().append(rootpath).append(rootpath.trim().length() == 0 ? "" : File.separator).append(resFile.getName())
				.toString();
		if (resFile.isDirectory())
		{
			// An unreadable directory gives null here and the loop throws. An empty folder adds no
			// entry, so it is not kept in the zip.
			File[] fileList = resFile.listFiles();
			for (File file : fileList)
			{
				zipFile(file, zipout, rootpath);
			}
		}
		else
		{
			byte buffer[] = new byte[BUFFER_SIZE];
			BufferedInputStream in = new BufferedInputStream(new FileInputStream(resFile), BUFFER_SIZE);
			zipout.putNextEntry(new ZipEntry(rootpath));
			int realLength;
			while ((realLength = in.read(buffer)) != -1)
			{
				zipout.write(buffer, 0, realLength);
			}
			in.close();
			zipout.flush();
			zipout.closeEntry();
		}
	}
}
