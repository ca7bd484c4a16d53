/*
 * Extracts a zip stream under a root directory, with resolveEntry keeping every entry inside it.
 * It returns the extracted .opf path, or null for a null stream or any failure. readFileToString
 * loads a text file line by line.
 */
package com.ixneren.readerapi.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	
	/**
	 * 解压zip压缩包，并且返回opf文件的路径
	 * @param zipFile zip压缩包流的对象,当压缩文件为加密文件时无法读取
	 * @param rootPath 要保存的根目录
	 * @return opf文件的路径，未找到或出错时为null
	 */
	public static String unzipAndFindOpf(ZipInputStream zipFile,String rootPath) throws IOException {
		if(zipFile == null){
			return null;
		}
		ZipEntry zipEntry = null;
		FileOutputStream fileOutputStream = null;
		String opfFilePath = null;
		try {
			while ((zipEntry = zipFile.getNextEntry()) != null) {
				if (zipEntry.isDirectory()) {
					String directoryName = zipEntry.getName();
					// Drops the directory entry's trailing slash, so "OEBPS/" becomes "OEBPS".
					// mkdir makes only the last level.
					directoryName = directoryName.substring(0, directoryName.length() - 1);
					File directory = resolveEntry(rootPath, directoryName);
					directory.mkdir();
				} else {
					File file = resolveEntry(rootPath, zipEntry.getName());
					//获取文件名
					String fileName = file.getName();
					//获取文件扩展名称
					int dotpos = fileName.lastIndexOf(".");
					if(-1 != dotpos){
						fileName = file.getName().substring(dotpos + 1);
						if(fileName.equals("opf")){
							// The extension match is case-sensitive, and when several .opf entries
							// exist, the last one extracted wins.
							opfFilePath = file.getPath();
						}
					}
					
					File parentFile = file.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					
					file.createNewFile();
					fileOutputStream = new FileOutputStream(file);

					byte[] dataBuff = new byte[1024];
					
					int dataLength;
					
					// read stops at the end of the current entry, so each file receives only its
					// own bytes.
					while ((dataLength = zipFile.read(dataBuff)) > 0) {
						fileOutputStream.write(dataBuff, 0, dataLength);
					}
					fileOutputStream.close();
				}
			}
			zipFile.close();
			return opfFilePath;
		} catch (Exception ex) {
			System.out.println("解压出错: " + ex.getMessage());
				zipFile.close();
				if (fileOutputStream != null) {
					fileOutputStream.flush();
					fileOutputStream.close();
				}
		}
		return null;
	}

	/**
	 * Canonical paths resolve ".." and links before the comparison. With root "/data/book", the
	 * entry "../x" becomes "/data/x" and is rejected, and the separator-suffixed prefix stops
	 * "/data/bookX" from passing.
	 */
	private static File resolveEntry(String rootPath, String entryName) throws IOException {
		File file = new File(rootPath + File.separator + entryName);
		String base = new File(rootPath + File.separator).getCanonicalPath();
		String target = file.getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		if (!target.equals(base) && !target.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + entryName);
		}
		return file;
	}

	/**
	 * 按行读取文件到字符串中
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	public static String readFileToString(String fileName) throws IOException {
		String line = null;
		BufferedReader bufReader = new BufferedReader(new FileReader(fileName));
		StringBuffer fileString = new StringBuffer();
		try {
		line = bufReader.readLine();
		while (line != null) {
			// Every line, the last one included, ends with "\r\n" whatever terminator the file
			// used.
			fileString.append(line + "\r\n");
			line = bufReader.readLine();
		}
		} finally {
			bufReader.close();
		}
		return fileString.toString();
	}
}
