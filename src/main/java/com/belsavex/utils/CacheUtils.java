/*
 * Measures and empties the app's internal cache directory and, when external storage is mounted,
 * its external cache directory. getCacheSize adds up both trees with the recursive getFolderSize
 * and passes the byte count to formatSize to get a unit string. clearCache walks the same two
 * roots with the recursive deleteDir.
 */
package com.belsavex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/** 清理缓存 */
public class CacheUtils {

	// 通过递归算出文件夹大小
	public static long getFolderSize(File file) {
		long size = 0;
		// If listing or reading throws at any depth, the exception is printed and the total
		// gathered so far is returned, so the result can be a partial size.
		try {
			File[] fileList = file.listFiles();

			for (int i = 0; i < fileList.length; i++) {
				// 如果下面还有文件
				if (fileList[i].isDirectory()) {
					size = size + getFolderSize(fileList[i]);
				} else {
					size = size + fileList[i].length();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * Divides by 1024 until the value in the next unit would be below 1, then rounds half up to
	 * two decimals. Example: 1,572,864 bytes is 1536 K, then 1.5 M, and 1.5 G would be below 1, so
	 * the result is "1.50M". Anything under 1024 bytes gives "0K".
	 */
	public static String formatSize(double dSize) {
		// 换算到K
		double kiloByte = dSize / 1024;
		if (kiloByte < 1) {
			return "0K";
		}

		// 换算到M
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			return new BigDecimal(Double.toString(kiloByte)).setScale(2,
					BigDecimal.ROUND_HALF_UP).toPlainString() + "K";
		}
		// 换算到G
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(Double.toString(megaByte)).setScale(2,
					BigDecimal.ROUND_HALF_UP).toPlainString() + "M";
		}

		// 换算到T
		double teraByte = gigaByte / 1024;
		if (teraByte < 1) {
			return new BigDecimal(Double.toString(gigaByte)).setScale(2,
					BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";

		} else {
			// This branch builds the BigDecimal from the double itself instead of Double.toString,
			// so rounding starts from the exact binary value.
			return new BigDecimal(teraByte).setScale(2, BigDecimal.ROUND_HALF_UP)
					.toPlainString() + "TB";
		}
	}

	public static String getCacheSize(Context context) {
		long data = 0;
		data = getFolderSize(context.getCacheDir());

		// 外部存储已挂载时加上外部缓存目录的大小
		data = data
				+ (Environment.getExternalStorageState().equals("mounted") ? getFolderSize(context
						.getExternalCacheDir()) : 0);
		return formatSize(data);

	}

	public static void clearCache(Context context) {
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals("mounted")) {
			deleteDir(context.getExternalCacheDir());
		}
	}

	// 删除文件夹的递归方法
	private static boolean deleteDir(File dir) {
		// Children are removed depth-first because File.delete only removes empty directories. The
		// walk stops at the first failure and returns false, leaving the remaining entries in
		// place. A null dir gives false.
		if (dir != null && dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return dir != null && dir.delete();
	}
}
