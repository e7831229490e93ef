/*
 * Bridges Java to a native engine whose library is loaded by the static initializer before any
 * native method can run. Lifecycle, touch and sensor calls pass straight to native code.
 * RegisterAssetData reads one packaged asset whole into a byte array and hands it to the native
 * RegisterAsset. s_Application must be set first.
 */
package com.android.twister;

import android.app.Application;

import java.io.InputStream;

import app.watermark.NativeLibraries;

public class TwisterJNILIB
{
	static
	{
		NativeLibraries.load();
	}

    public static native void init(int width, int height, String CacheDir);
    public static native void shutdown();
    public static native void step();
	public static native void touchdelta(float dxSinceTouchDown, float dySinceTouchDown);
	public static native void touchEvent(float x, float y, int bDown);
	public static native void updateOrientation(float x, float y, float z);
	public static native void updateAcceleration(float x, float y, float z);
	public static native void updateGyroscope(float x, float y, float z);
	public static native void updateMagneticField(float x, float y, float z);
	public static native void RegisterAsset(String path, byte[] data, int datalen);

	/**
	 * Must be assigned before RegisterAssetData runs; while null, getAssets() throws a
	 * NullPointerException that the IOException handler does not catch.
	 */
	public static Application s_Application = null;	
	public static void RegisterAssetData(String path)
	{
		// Only the asset lookup uses the cleaned path; RegisterAsset still receives the caller's
		// original path as its key.
		String sPath = normalizePath(path);
		InputStream stream;
		try{
			stream = s_Application.getAssets().open(sPath, android.content.res.AssetManager.ACCESS_BUFFER);
			if(stream == null)
			{
				android.util.Log.i("TwisterActivity", "Could not find asset : "+sPath);
				return;
			}
			int size = stream.available();
			// The buffer size comes from available(), and that same size is passed as datalen.
			byte[] data = new byte[size];
			stream.read(data);
			stream.close();
			
			RegisterAsset(path, data, size);
		}
		catch(java.io.IOException exc)
		{
			android.util.Log.i("TwisterActivity", "Asset not found : "+sPath);
		}
	}

	// Collapses each "//" in the path into a single "/"
	private static String normalizePath(String path)
	{
		// Example: "a//b" gives "a/b", but "a///b" gives "a//b", because each slash skips at most
		// one following slash.
		String tmp = "";
		for(int i = 0; i < path.length(); i++)
		{
			char c = path.charAt(i);
			tmp += c;
			if(c == '/')
			{
				if((i+1) < path.length() && path.charAt(i+1) == '/')
					i++;
			}
		}
		return tmp;
	}
}
