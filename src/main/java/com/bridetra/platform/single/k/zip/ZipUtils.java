/*
 * Reads, lists, extracts and builds zip archives with java.util.zip. unzip opens a file and hands
 * it to unzipStream, which writes each entry under a target folder after resolveEntry confirms the
 * entry stays inside it; zip passes a file or folder to the recursive zipFiles. listEntries and
 * openEntryStream read an archive without extracting it.
 */
package com.bridetra.platform.single.k.zip;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/**
	 * Looks the entry up by its full name in the archive, such as "dir/a.txt", and returns a
	 * stream of its uncompressed bytes.
	 */
	public static InputStream openEntryStream(String zipFile, String path) throws IOException {
		ZipFile z = new ZipFile(zipFile);
		return z.getInputStream(z.getEntry(path));
	}
	
	/**
	 * Returns File objects built only from entry names, as relative paths tied to no disk
	 * location; the two flags choose whether folder entries, file entries or both are kept.
	 */
	public static List<File> listEntries(String zipFile_String,boolean is_need_directorys,boolean is_need_files) throws IOException{
		List<File> list_entries = new ArrayList<File>();
		
		ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFile_String));
		ZipEntry zipEntry;
		String szName = "";

		while ((zipEntry = inZip.getNextEntry()) != null) {

			szName = zipEntry.getName();

			// Folder entry names end in '/', and the last character is cut, so "res/img/" becomes
			// "res/img".
			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = new File(szName);
				
				if(is_need_directorys)
					list_entries.add(folder);
				
			} else {
				File file = new File(szName);
				
				if(is_need_files)
					list_entries.add(file);
				
			}
		}
		inZip.close();


		return list_entries;
	}
	
	/**
	 * Reads and closes the given stream; each entry's bytes are read from inZip until it returns
	 * -1 at that entry's end.
	 */
	public static void unzipStream(InputStream is, String path) throws IOException {
		ZipInputStream inZip = new ZipInputStream(is);
		ZipEntry zipEntry;
		String szName = "";

		while ((zipEntry = inZip.getNextEntry()) != null) {
			szName = zipEntry.getName();

			if (zipEntry.isDirectory()) {
				//获取部件的文件夹名
				szName = szName.substring(0, szName.length() - 1);
				File folder = resolveEntry(path, szName);
				folder.mkdirs();
			} else {
				File file = resolveEntry(path, szName);
				// Parent directories are created here, so a file entry whose folder entry
				// comes later in the archive, or not at all, still extracts.
				file.getParentFile().mkdirs();
				file.createNewFile();
				// 获取文件的输出流
				FileOutputStream out = new FileOutputStream(file);
				int len;
				byte[] buffer = new byte[1024];
				// 读取（字节）字节到缓冲区
				while ((len = inZip.read(buffer)) != -1) {
					// 从缓冲区（0）位置写入（字节）字节
					out.write(buffer, 0, len);
					out.flush();
				}
				out.close();
			}
		}
		inZip.close();
	}

	/**
	 * Joins path and the entry name, then compares canonical forms: the result must be the base
	 * folder or start with base plus separator. For base /data/out, "../x" resolves to /data/x and
	 * throws, while "a/b" gives /data/out/a/b.
	 */
	private static File resolveEntry(String path, String szName) throws IOException {
		String basePath = new File(path + File.separator).getCanonicalPath();
		File target = new File(path + File.separator + szName);
		String targetPath = target.getCanonicalPath();
		// The trailing separator keeps a sibling such as /data/outside from passing the prefix
		// test for /data/out.
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
			throw new IOException("Entry is outside of the target dir: " + szName);
		}
		return target;
	}

	/**
	 * 压缩文件和文件夹
	 * 
	 * @param baseDir
	 *            文件所在的父目录(以分隔符结尾)
	 * @param fileName
	 *            相对于 baseDir 的文件或文件夹名, 同时作为 zip 中的条目名
	 * @param zipOutputSteam
	 *            zip 输出流, 为 null 时不做处理
	 * @throws IOException
	 */
	private static void zipFiles(String baseDir, String fileName, ZipOutputStream zipOutputSteam) throws IOException {
		Log.v("XZip", "ZipFiles(String, String, ZipOutputStream)");
		if (zipOutputSteam == null)
			return;
		File file = new File(baseDir + fileName);
		if (file.isFile()) {
			// The entry name is fileName relative to baseDir, so every entry keeps the top-level
			// folder name.
			ZipEntry zipEntry = new ZipEntry(fileName);
			FileInputStream inputStream = new FileInputStream(file);
			zipOutputSteam.putNextEntry(zipEntry);

			int len;
			byte[] buffer = new byte[4096];

			while ((len = inputStream.read(buffer)) != -1) {
				zipOutputSteam.write(buffer, 0, len);
			}
			inputStream.close();
			zipOutputSteam.closeEntry();
		} else {
			// 文件夹
			String fileList[] = file.list();
			// 没有子文件和压缩
			if (fileList.length <= 0) {
				// An empty folder still gets an entry whose name ends in the separator, so it
				// comes back on extraction.
				ZipEntry zipEntry = new ZipEntry(fileName + File.separator);
				zipOutputSteam.putNextEntry(zipEntry);
				zipOutputSteam.closeEntry();
			}
			// 子文件和递归
			for (int i = 0; i < fileList.length; i++) {
				zipFiles(baseDir,fileName + File.separator + fileList[i], zipOutputSteam);
			}
		}
	}

	public static void unzip(String zipFile, String path) throws IOException {
		unzipStream(new FileInputStream(zipFile), path);
	}

	public static void zip(String unZipFilePath, String zipFileString) throws IOException {
		ZipOutputStream outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
		File ff = new File(unZipFilePath);
		// The parent folder becomes baseDir, so zipping /sdcard/game gives entries such as
		// game/level1.dat.
		zipFiles(ff.getParent() + File.separator, ff.getName(), outZip);
		outZip.finish();
		outZip.close();
	}

}
