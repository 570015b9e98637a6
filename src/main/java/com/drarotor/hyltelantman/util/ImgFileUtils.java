/*
 * Resolves a storage folder, preferring external storage when it is mounted and otherwise the
 * app's files folder, then saves bitmaps there as JPEG, reads them back, checks existence and
 * size, deletes, and lists or totals folder contents. The constructor sets the shared static
 * files-folder root, so an instance must be built before any method whose path falls back to that
 * root. Methods ending in 2, and the deleteFile, getDirSize and getFiles forms that take a path,
 * use a full path exactly as given instead of a resolved folder.
 */
package com.drarotor.hyltelantman.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * 文件管理
 */

public class ImgFileUtils {
	// 存放在手机SD卡的地址
	public static String mSdRootPath = Environment
			.getExternalStorageDirectory().getPath();
	/**
	 * Appended to a root directory to name the folder the storage and data-path methods read and
	 * write; it carries its own leading separator.
	 */
	public static String DOWNLOAD_PATH = File.separator + "trailcamera";

	// 存放在手机内存的地址
	public static String mDataRootPath = null;
	/**
	 * Running total shared by getDirSize and its recursive calls. A call adds its files to it and
	 * answers it, resetting it to 0, so a caller takes a subfolder's answer as the new total.
	 */
	static long size = 0;

	/**
	 * The root goes into a static field, so the most recently built instance's context decides the
	 * fallback root for every instance and for static callers.
	 */
	public ImgFileUtils(Context context) {
		mDataRootPath = context.getFilesDir().getPath();
	}

	/**
	 * 用来检测存储卡是否存在,是否可以操作
	 */
	public boolean isSDCarExist() {
		// Only the fully mounted state counts, so media mounted read-only gives false.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The name is appended to the external root with no separator, so it should start with one:
	 * "/a.jpg" gives the root followed by "/a.jpg". When storage is not mounted the answer is
	 * null.
	 */
	public String getFilePath(String fileName) {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			Log.e("getFilePath", "sd card path:"
					+ Environment.getExternalStorageDirectory().toString());
			return Environment.getExternalStorageDirectory().toString()
					+ fileName;
		} else {
			return null;
		}
	}

	/**
	 * Picks the external root when mounted, else the files folder set by the constructor, and
	 * appends DOWNLOAD_PATH to either, with no trailing separator.
	 */
	public String getStorageDirectory() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString()
					+ DOWNLOAD_PATH;
		} else {
			return mDataRootPath + DOWNLOAD_PATH;
		}
	}
	/**
	 * 获取新的目录地址
	 * 
	 * @return
	 */
	public String getStorageDirectory2() {
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return Environment.getExternalStorageDirectory().toString()+DOWNLOAD_PATH;
		} else {
			return mDataRootPath + DOWNLOAD_PATH;
		}
	}

	/**
	 * 保存图片，存在手机硬盘中
	 */
	public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		String path = getStorageDirectory();
		// The name is joined with no separator, so "/a.jpg" lands inside the folder, while "a.jpg"
		// would make a sibling file named "trailcameraa.jpg".
		File file = new File(path + fileName);
		// mkdirs creates every missing level of the folder before the file is made.
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// createNewFile does nothing when the file exists, and the output stream then truncates
		// it, so an existing image is replaced by the new JPEG at quality 100.
		file.createNewFile();
		FileOutputStream fos = null;
		fos = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
	}
	
	/**
	 * Writes to a full path; a null bitmap or a null or empty path returns without writing
	 * anything.
	 */
	public void savaBitmap2(String filePath, Bitmap bitmap) throws IOException {
		if (bitmap == null||filePath ==null ) {
			return;
		}
		if("".equals(filePath)){
			return;
		}
		File file = new File(filePath);
		if (!file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		file.createNewFile();
		FileOutputStream fos = null;
		fos = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos); 
		fos.flush();
		fos.close();
	}
	public void savaBitmap(String path, String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		File file1 = new File(path);
		// mkdir makes only the last folder level, so the parent of path must already exist or
		// createNewFile throws IOException.
		if (!file1.exists()) {
			 file1.mkdir();
		}
		
		File file = new File(path + File.separator + fileName);
		file.createNewFile();
		FileOutputStream fos = null;
		fos = new FileOutputStream(file);
		// 把位图的压缩信息写入到一个指定的输出流中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
	}

	public void savaDataBitmap(String fileName, Bitmap bitmap) throws IOException {
		if (bitmap == null) {
			return;
		}
		// Always writes into the files-folder download path, even when external storage is
		// mounted, with the same single-level mkdir rule.
		String path = mDataRootPath + DOWNLOAD_PATH;
		File file1 = new File(path);
		if (!file1.exists()) {
			 file1.mkdir();
		}
		File file = new File(path + File.separator + fileName);
		file.createNewFile();
		FileOutputStream fos = null;
		fos = new FileOutputStream(file);
		// 把位图的压缩信息写入到一个指定的输出流中
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
		fos.flush();
		fos.close();
	}

	/**
	 * 获取图片类
	 */
	public Bitmap getBitmap(String fileName)   {
		try {
			// Joins with a separator, unlike the one-name savaBitmap, so names here go without a
			// leading separator; decodeFile answers null for a missing or undecodable file, and
			// any exception also yields null.
			String filePath = getStorageDirectory() + File.separator + fileName;
			return BitmapFactory.decodeFile(filePath); 
		} catch (Exception e) {
			return null;
			
		} 
		
	}
	public Bitmap getBitmap2(String filePath)   {
		try {
			return BitmapFactory.decodeFile(filePath); 
		} catch (Exception e) {
			return null;
			
		} 
		
	}
	
	
	public static Bitmap getBitmapFromSDCard(String path)   {
		// There is no catch here, so an exception from decoding reaches the caller, unlike
		// getBitmap2.
		return BitmapFactory.decodeFile(path); 
		
	}

	/**
	 * 从手机内存中获取bitmap
	 * 
	 * @param fileName
	 * @return
	 */
	public Bitmap getDataBitmap(String fileName) {
		// Reads from the files-folder path whatever the external storage state, matching where
		// savaDataBitmap writes.
		String filePath = mDataRootPath + DOWNLOAD_PATH + File.separator
				+ fileName;
		return BitmapFactory.decodeFile(filePath);

	}

	/**
	 * 在SD卡上是否存在文件
	 */
	public boolean isFileExists(String fileName) {
		String path = getStorageDirectory();
		// Uses the same joined path as getBitmap, so a name that file was saved under by the
		// one-name savaBitmap must drop its leading separator here.
		File file = new File(path + File.separator + fileName);
		return file.exists();
	}
	
	public boolean isFileExists2(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}

	/**
	 * 在手机内部是否存在文件
	 */
	public boolean isDataFileExists(String fileName) {
		String path = mDataRootPath + DOWNLOAD_PATH;
		File file = new File(path + File.separator + fileName);
		return file.exists();
	}

	/**
	 * sd卡上的文件大小
	 */
	public long getFileSize(String fileName) {
		String path = getStorageDirectory();
		File file = new File(path + File.separator + fileName);
		// File.length gives 0 for a missing file, so 0 means either absent or empty.
		return file.length();
	}
	
	public long getFileSize2(String filePath) {
		File file = new File(filePath);
		return file.length();
	}


	/**
	 * 内部文件大小
	 */
	public long getDataFileSize(String fileName) {
		String path = mDataRootPath + DOWNLOAD_PATH;
		File file = new File(path + File.separator + fileName);
		return file.length();
	}

	/**
	 * 删除文件
	 */
	public void deleteFile() {
		
		// Removes only the folder's direct entries and then the folder; File.delete fails on a
		// nonempty subfolder, which leaves that subfolder and the folder itself in place, and no
		// delete result is checked.
		File files = new File(getStorageDirectory());
		if (!files.exists()) {
			return;
		}
		File realFile = new File(files.getAbsolutePath());
		if (realFile.isDirectory()) {
			String[] children;

			children = realFile.list();
			for (int i = 0; i < children.length; i++) {
				new File(realFile, children[i]).delete();
			}
		}
		realFile.delete();
	}
	
	public void deleteFile(String path) {
		
		// For a plain file the loop is skipped and the file is deleted directly; a folder is
		// handled as in the no-argument form.
		File files = new File(path);
		if (!files.exists()) {
			return;
		}
		File realFile = new File(files.getAbsolutePath());
		if (realFile.isDirectory()) {
			String[] children;

			children = realFile.list();
			for (int i = 0; i < children.length; i++) {
				new File(realFile, children[i]).delete();
			}
		}
		realFile.delete();
	}


	/**
	 * 获取文件夹的的大小
	 */
	public static long getDirSize(String fileName) {

		List<String> filelist = new ArrayList<String>();

		File files = new File(fileName);

		// A missing path yields 0.
		if (!files.exists()) {
			size = 0;

		} else {

			// Example: a folder with a 10-byte file and a subfolder holding a 5-byte file; in
			// either order the recursive call adds 5 to the shared total, returns it and the
			// folder ends at 15.
			for (File f : files.listFiles()) {
				if (f.isDirectory()) {
					size = getDirSize(f.getAbsolutePath());
				} else {
					size += f.length();
				}
			}
		}
		// Clearing the shared total before returning leaves it at 0 for the next top-level call.
		long tempsize = size;
		size = 0;
		return tempsize;
	}

	
	public static List<String> getFiles(String path) {
		// Returns null when external storage is not mounted, whatever path is given; a missing
		// path also gives null.
		if (!Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {
			return null;
		}
		// 目录不存在或读取出错时返回null
		List<String> filelist=null ;
		try {
			List<String> found = new ArrayList<String>();

			File files = new File(path);

			if (files.exists()) {

			  File[] aa =  files.listFiles();
			  // Subfolders sort first, so their files come ahead of this folder's own files:
			  // entries a.jpg, b.jpg and folder x give x's files, then b.jpg, then a.jpg.
			  Arrays.sort(aa, new ComparatorByNameDescending());
				
				for (File f : aa) {

					if (f.isDirectory()) {
						// Any exception in a nested call, such as listFiles returning null, is
						// caught below and makes the whole result null.
						found.addAll(getFiles(f.getAbsolutePath()));
					} else {
						found.add(f.getAbsolutePath());
					}

				}
				filelist = found;
			}
		} catch (Exception e) {

		}
		return filelist;

	}
	 public static Drawable bitmapToDrawable(Bitmap mBitmap){
	    	 // A null bitmap, or a constructor that throws, gives null.
	    	 Drawable value = null;
			if(mBitmap!=null){
				try {
					value = new BitmapDrawable(mBitmap);
				} catch (Exception e) {
					e.printStackTrace();
					value = null;
				}
			}
			return value;
	     }
	 // 目录排在文件前面，其余按文件名倒序排列
	 public static class ComparatorByNameDescending implements Comparator<File> {  
	        /**
	         * A directory sorts before a file; two directories or two files compare by name
	         * reversed, so "b" comes before "a".
	         */
	        @Override
	        public int compare(File file1, File file2) {  
	             if(file1.isDirectory()&&file2.isFile())
	             return -1;
	             if(file1.isFile()&&file2.isDirectory())
	             return 1;

	             return file2.getName().compareTo(file1.getName());

	        }  
	   }
 }
