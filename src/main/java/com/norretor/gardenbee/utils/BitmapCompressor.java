/*
 * Makes a square JPEG from the top-left corner of a bitmap, with a side equal to the shorter edge.
 * It redraws into an RGB_565 bitmap without alpha and returns the bytes encoded at quality 100.
 */
package com.norretor.gardenbee.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

	/**
	 * 压缩图片成正方形jpeg格式
	 */
	public static byte[] compressToJpeg(Bitmap bmpSrc, boolean recycle) {
		int w, h;
		if (bmpSrc.getHeight() > bmpSrc.getWidth()) {
			w = bmpSrc.getWidth();
			h = bmpSrc.getWidth();
		} else {
			w = bmpSrc.getHeight();
			h = bmpSrc.getHeight();
		}

		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bmp);
		// Anchored at (0,0): a 640×480 source keeps columns 0 to 479 and drops the right 160.
		Rect srcRect = new Rect(0, 0, w, h);
		Rect destRect = new Rect(0, 0, w, h);
		canvas.drawBitmap(bmpSrc, srcRect, destRect, null);
		if (recycle)
			bmpSrc.recycle();
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
		bmp.recycle();
		byte[] result = os.toByteArray();
		try {
			os.close();
		} catch (Exception e) {
		}
		return result;
	}

}
