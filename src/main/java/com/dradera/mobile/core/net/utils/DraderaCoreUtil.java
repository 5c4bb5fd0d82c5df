/*
 * Static helpers for the network layer: MD5 hashing for the response check, a file cache under the
 * app cache directory, parsing of the top-level response JSON, and dp-to-px conversion. cacheData
 * writes through SaveCacheData on a background task. getFromCacheFile reads a file back, or
 * deletes it once it is older than the allowed time.
 */
package com.dradera.mobile.core.net.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dradera.mobile.core.app.AppBaseApplication;
import com.dradera.mobile.core.net.DraderaCoreBean;
import com.dradera.mobile.core.net.DraderaCoreL;
import com.dradera.mobile.core.thread.TaskExecutor;
import com.nostra13.universalimageloader.utils.L;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONObject;

public class DraderaCoreUtil
{
	/** 缓存存数据的文件夹(应用缓存目录下) */
	private static final String CACHE_DIR = "/Jumi18/NetCache/";

	/**
	 * 获取时间戳
	 * 
	 * @return timestamp
	 */
	public static String getTimestamp()
	{
		return AppBaseApplication.getSimpleDateFormatTime();
	}

	/**
	 * MD5加密方式
	 * 
	 * @param pass
	 *            加密的字符串
	 * @return 加密后的值字符串
	 */
	public static String digetMD5(String pass)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(pass.getBytes());
			// Signum 1 reads the digest as unsigned. toString(16) drops leading zeros, so the
			// result can be shorter than 32 chars, which the caller pads.
			return new BigInteger(1, digest.digest()).toString(16).toUpperCase();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "123";
	}

	/**
	 * 设置签名：将方法名中的"."替换为"_"
	 */
	public static String getSign(String jsonsign)
	{
		// Every dot is replaced, e.g. "user.login" becomes "user_login".
		return jsonsign.replace(".", "_");
	}

	/**
	 * 获取本地缓存文件
	 */
	public static File getCacheFile(String cache_data_file_name)
	{
		File fileCache = new File(AppBaseApplication.CONTEXT.getCacheDir() + CACHE_DIR, cache_data_file_name);
		return fileCache;
	}

	/** 清空缓存 */
	public static void removeAllCacheFile()
	{
		File file = new File(AppBaseApplication.CONTEXT.getCacheDir() + CACHE_DIR);
		// listFiles returns null when the directory is missing. Only the files directly inside are
		// deleted, and the directory itself is kept.
		File[] files = file.listFiles();
		if (files != null && files.length > 0)
		{
			for (File f : files)
			{
				boolean deleteSuccess = f.delete();
				L.e("清除缓存:" + deleteSuccess + " " + "文件名:" + f.getName());
			}
		}
	}

	/**
	 * 读取文件中的所有数据
	 * 
	 * @param cacheFileName
	 *            文件名称
	 * @param cacheTime
	 *            缓存时间
	 */
	public static String getFromCacheFile(String cacheFileName, Long cacheTime)
	{
		String result = null;
		if (TextUtils.isEmpty(cacheFileName)) { return result; }
		File file = getCacheFile(cacheFileName);
		// Null is returned for an empty name, a missing file, an expired file or a failed read.
		// result is set only after the whole file has been read.
		if (!file.exists() || !file.isFile()) { return result; }

		// 缓存时间已到,干掉缓存
		if ((System.currentTimeMillis() - file.lastModified()) > cacheTime)
		{
			boolean deneFile = file.delete();
			showLog_e("-------" + cacheFileName + "--" + "缓存时间已到,干掉缓存-------" + deneFile);
			return result;
		}

		BufferedReader in = null;
		try
		{

			in = new BufferedReader(new FileReader(file));
			StringBuilder buf = new StringBuilder();
			String line = null;

			// readLine strips line terminators, so multi-line content is joined without newlines.
			while ((line = in.readLine()) != null)
				buf.append(line);

			result = buf.toString();

		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public static void showLog_e(String msg)
	{
		DraderaCoreL.e(msg);
	}

	public static boolean SaveCacheData(String data, String cache_data_file_name)
	{
		File file = getCacheFile(cache_data_file_name);
		if (!file.exists())
		{

			// 如果父级对象不存在
			if (!file.getParentFile().exists())
			{
				file.getParentFile().mkdirs(); // 那就创建目录
			}
			try
			{
				// A failure here is only logged, and FileWriter below tries to create the file
				// again.
				file.createNewFile();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		BufferedWriter bufferedWriter = null;
		try
		{
			// For empty data nothing is written and any existing content stays.
			if (TextUtils.isEmpty(data)) { return false; }

			// FileWriter truncates the old content and updates the last-modified time, which
			// restarts expiry in getFromCacheFile.
			bufferedWriter = new BufferedWriter(new FileWriter(file));

			bufferedWriter.write(data);
			bufferedWriter.flush();
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (bufferedWriter != null)
			{
				try
				{
					bufferedWriter.close();

				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * @param baseBean
	 *            基本bean
	 * @param result
	 *            jsonobject对象 将返回的jsonobject串转化成baseBean bean
	 */
	public static void parse(DraderaCoreBean baseBean, String result)
	{
		try
		{
			// Only this constructor can throw. optString gives "" for missing keys, so on bad JSON
			// the bean is left unchanged.
			JSONObject json = new JSONObject(result);

			baseBean.setCode(json.optString("ErrCode"));
			baseBean.setErrMsg(json.optString("ErrMsg"));

			baseBean.setData(json.optString("Data"));
			baseBean.setReturnCode(json.optString("ReturnCode"));
			baseBean.setIsError(json.optString("IsError"));

		}
		catch (Exception ex)
		{
			DraderaCoreL.e("解析第一层数据出错！");
			ex.printStackTrace();
		}
	}

	/**
	 * 子线程缓存
	 */
	public static void cacheData(final String json, final String cacheFileName)
	{
		showLog_e("缓存数据文件名-->" + cacheFileName);
		// SaveCacheData runs in doInBackground, and the outcome is logged in onPostExecute.
		TaskExecutor.executeTask(new AsyncTask<Void, Void, Boolean>()
		{
			@Override
			protected Boolean doInBackground(Void... params)
			{
				return DraderaCoreUtil.SaveCacheData(json, cacheFileName);
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				super.onPostExecute(result);
				if (result)
				{
					DraderaCoreUtil.showLog_e("缓存数据成功-->" + cacheFileName);
				}
				else
				{
					DraderaCoreUtil.showLog_e("缓存数据失败-->" + cacheFileName);
				}
			}
		});

	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue)
	{
		final float scale = context.getResources().getDisplayMetrics().density;

		// Adding 0.5 before truncation rounds to the nearest value for positive input: 5dp at
		// density 1.5 gives 7.5 + 0.5 = 8.
		return (int) (dpValue * scale + 0.5f);
	}
}
