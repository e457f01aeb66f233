/*
 * Settings store kept as a properties file in the app's private files directory. open copies every
 * entry of the bundled classpath resource into that file and then persists an "assetsload" flag.
 * Because isReady reads that flag, the copy runs once across launches, not once per process.
 * Entries are loaded lazily into one cached Properties object, and every write rewrites the whole
 * file.
 */
package com.normero.android.config.store;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertiesStore implements PreferenceStore {

	private Properties properties;
	/**
	 * The leading slash makes getResourceAsStream resolve from the classpath root.
	 */
	private String assetsPath = "/assets/config.properties";
	private String fileName = "config.properties";
	private Context context;
	/**
	 * The first context passed to getInstance is kept; contexts passed later are ignored.
	 */
	private static PropertiesStore instance;

	private PropertiesStore(Context context)
	{
		this.context = context;
	}

	public static PropertiesStore getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new PropertiesStore(context);
		}
		return instance;

	}

	private void saveProperties(Properties prop)
	{
		OutputStream fos = null;
		try
		{
			// 以私有模式写入应用自己的配置文件
			fos = context.openFileOutput(fileName,
					Context.MODE_PRIVATE);
			// store writes every entry, so a single change rewrites the entire file.
			prop.store(fos, null);
			fos.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (fos != null)
			{
				try
				{
					fos.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	private Properties loadProperties()
	{
		Properties prop = new Properties();
		try
		{
			// On first launch the file does not exist; the resulting FileNotFoundException is an
			// IOException, so an empty Properties is returned.
			InputStream fis = context.openFileInput(fileName);
			prop.load(fis);

		} catch (IOException e)
		{
			e.printStackTrace();
		}

		return prop;
	}

	private Properties getProperties()
	{
		if (properties == null)
		{
			// Read from disk once; afterwards saveProperties writes this same cached object back.
			properties = loadProperties();
		}
		return properties;
	}

	@Override
	public Boolean isReady()
	{
		// True only once open has completed at least once, since that flag lives in the persisted
		// file.
		return getBoolean("assetsload", false);
	}

	public String getProperty(String key, String defValue)
	{
		return getProperties().getProperty(key, defValue);
	}

	@Override
	public void setBoolean(String key, Boolean value)
	{
		// A null Boolean becomes the text "null", which getBoolean later reads as false.
		setString(key, String.valueOf(value));
	}

	@Override
	public void open()
	{
		Properties props = new Properties();
		InputStream in = PropertiesStore.class.getResourceAsStream(assetsPath);

		try
		{
			if (in != null)
			{
				props.load(in);

				Enumeration<?> en = props.propertyNames();

				if (en.hasMoreElements())
				{
					while (en.hasMoreElements())
					{
						String key = (String) en.nextElement();
						// Each key is saved separately, so three bundled keys mean three file
						// rewrites, plus a fourth for the flag.
						setProperty(key, props.getProperty(key));
					}
				}
			}
			// This is reached even when the resource is absent (in == null), so the store counts
			// as ready with nothing copied.
			setBoolean("assetsload", true);
		} catch (IOException e)
		{
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	public void setProperty(String key, String value)
	{

		// Null values are dropped because Properties rejects null values.
		if (value == null)
			return;
		Properties props = getProperties();
		props.setProperty(key, value);
		saveProperties(props);
	}

	@Override
	public boolean getBoolean(String key, Boolean defValue) {

		try {
			// Boolean.valueOf does not throw. Any text other than "true" in any case yields false;
			// a missing key yields defValue.
			String value = getString(key, null);
			if (value == null)
				return defValue;
			return Boolean.valueOf(value);
		} catch (Exception e) {
		}
		return defValue;
	}

	@Override
	public String getString(String key, String defValue) {

		return getProperty(key, defValue);
	}

	@Override
	public void setString(String key, String value) {
		setProperty(key, value);

	}

}
