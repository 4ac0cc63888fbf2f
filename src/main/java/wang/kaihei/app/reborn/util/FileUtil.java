package wang.kaihei.app.reborn.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

import wang.kaihei.app.reborn.framework.KaiheiApplication;

public class FileUtil
{
	/**
	 * 将内容content写入指定的文件中
	 * 
	 * @param filePath
	 * @param content
	 */
	public static synchronized void writeToFile(String content, String filePath)
	{
		// Appends by default.
		writeToFile(content, filePath, true);
	}
	
	/**
	 * 将内容content写入指定的文件中
	 * 
	 * @param filePath
	 * @param content
	 */
	public static synchronized void writeToFile(String content, String filePath, Boolean isAppend)
	{
		BufferedWriter bufferWriter = null;
		
		// 验证参数
		if (makeFolderPathSafe(filePath))
		{
			if (filePath.startsWith("file://"))
			{
				filePath = filePath.replace("file://", "");
			}
			else if (filePath.startsWith("content:"))
			{
				filePath = getRealDiskPathByUri(Uri.parse(filePath));
			}
			File file = new File(filePath);
			if(!file.exists())
			{
				try
				{
					// createNewFile returning false gets one more attempt; exceptions are only
					// logged and the exists() check below decides whether to write.
					if(!file.createNewFile())
					{
						file.createNewFile();
					}
				}
				catch(Exception e)
				{
					LogUtil.log(StringUtil.getExceptionInfo(e));
				}
			}
			
			if(file.exists())
			{
				try
				{
					// isAppend false truncates the file; every write ends with "\n". The writer is
					// closed in finally even when writing fails.
					bufferWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, isAppend)));
					bufferWriter.write(content + "\n");
				}
				catch(Exception e)
				{
					LogUtil.log(StringUtil.getExceptionInfo(e));
				}
				finally
				{
					if(bufferWriter != null)
					{
						try
						{
							bufferWriter.close();
						}
						catch(Exception e)
						{
							LogUtil.log(StringUtil.getExceptionInfo(e));
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns true when the parent folder already exists or was created. Returns false when the
	 * card is unusable, the path is empty, a content URI resolves to no disk path, or mkdirs fails
	 * twice.
	 */
	public static Boolean makeFolderPathSafe(String filePath)
	{
		Boolean result = false;
		if (!SdcardManager.isSDCardUsable())
		{
			return result;
		}
		
		if (TextUtils.isEmpty(filePath))
		{
			return result;
		}
		
		if (filePath.startsWith("file://"))
		{
			filePath = filePath.replace("file://", "");
		}
		else if (filePath.startsWith("content:"))
		{
			filePath = getRealDiskPathByUri(Uri.parse(filePath));
			if (TextUtils.isEmpty(filePath))
			{
				return result;
			}
		}
		
		String folderPath = getFolderPath(filePath);
		File folderFile = new File(folderPath);
		if (!folderFile.exists())
		{
			result = folderFile.mkdirs();
			if (!result)
			{
				// retry once after deleting
				folderFile.delete();
				result = folderFile.mkdirs();
			}
			
			if (!result)
			{
				LogUtil.logError("mkdirs fail, folderPath = " + folderPath + "; filePath = " + filePath);
			}
		}
		else
		{
			result = true;
		}
		
		return result;
	}
	
	
	private static String getRealDiskPathByUri(Uri fileUri)
	{
		String filePath = "";
		if (fileUri != null)
		{
			if (fileUri.toString().startsWith("content:"))
			{
				String[] proj = { MediaStore.Images.Media.DATA };
				// Reads the first row's MediaStore DATA column; no cursor, no rows or a query
				// error leave the result as "".
				Cursor cursor = KaiheiApplication.getInstance().getContentResolver().query(fileUri, proj, null, null, null);
				if (cursor != null)
				{
					try
					{
						if (cursor.moveToFirst())
						{
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							filePath = cursor.getString(column_index);
						}
					}
					catch (Exception e)
					{
						LogUtil.logError("", e);
					}
					finally
					{
						cursor.close();
					}
				}
			}
			else
			{
				// A URI that is not "content:" is returned as its string form unchanged.
				filePath = fileUri.toString();
			}
		}
		
		if (!TextUtils.isEmpty(filePath))
		{
			if (fileUri != null)
			{
				filePath = filePath.toString();
			}
			else
			{
				filePath = "";
			}
		}
		
		return filePath;
	}
	
	
	/**
	 * Returns everything up to and including the last "/"; a path with no "/" makes substring(0,
	 * -1) throw StringIndexOutOfBoundsException.
	 */
	private static String getFolderPath(String filePath)
	{
		String folderPath = filePath;
		
		if (!filePath.endsWith("/"))
		{
			folderPath = filePath.substring(0, filePath.lastIndexOf("/")) + "/";
		}
		
		return folderPath;
	}


	public static Typeface getMyFont(Context context) {
		// Loads "OpenSans.ttf" from the assets of the given context each time it is called.
		return Typeface.createFromAsset(context.getAssets(), "OpenSans.ttf");
	}
}
