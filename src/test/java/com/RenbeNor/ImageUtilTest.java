/*
 * Checks ImageUtil under Robolectric with native graphics, so bitmaps hold real pixels. It covers
 * flip on both axes, scaling to a width limit, and encodeToString's base64 JPEG data URL. Every
 * input is red with one blue top-left pixel, so where that pixel lands shows the mirroring.
 */
package com.RenbeNor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilTest {

	/** A red image with a blue top-left pixel. */
	static Bitmap image(int width, int height) {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		b.setPixel(0, 0, Color.BLUE);
		return b;
	}

	@Test
	public void horizontalFlipPutsMirrorBesideOriginal() {
		// A horizontal flip doubles the width: the original fills x 0 to 3 and the mirror fills 4
		// to 7, so the blue pixel at (0,0) reappears at x 7.
		Bitmap out = ImageUtil.flip(image(4, 2), false, 1000);
		assertEquals(8, out.getWidth());
		assertEquals(2, out.getHeight());
		assertEquals(Color.BLUE, out.getPixel(0, 0));
		assertEquals(Color.RED, out.getPixel(4, 0));
		assertEquals(Color.BLUE, out.getPixel(7, 0));
	}

	@Test
	public void verticalFlipGivesMirrorOnly() {
		Bitmap out = ImageUtil.flip(image(4, 2), true, 1000);
		assertEquals(4, out.getWidth());
		assertEquals(Color.BLUE, out.getPixel(0, 1));
		assertEquals(Color.RED, out.getPixel(0, 0));
	}

	@Test
	public void widerImageShrinksKeepingRatio() {
		// A limit of 100 on a 200 by 100 image scales it by 0.5, giving 100 by 50.
		Bitmap out = ImageUtil.flip(image(200, 100), true, 100);
		assertEquals(100, out.getWidth());
		assertEquals(50, out.getHeight());
	}

	@Test
	public void encodeFileGivesDataUrlOf360WideJpeg() throws Exception {
		File file = File.createTempFile("pic", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			image(720, 360).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		String url = ImageUtil.encodeToString(file.getPath());
		String prefix = "data:image/jpg;base64,";
		assertTrue(url.startsWith(prefix));
		byte[] jpeg = Base64.decode(url.substring(prefix.length()), Base64.DEFAULT);
		Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The 720 by 360 file comes back 360 wide and 180 high, so encoding scales it to width 360
		// and keeps the ratio.
		assertEquals(360, decoded.getWidth());
		assertEquals(180, decoded.getHeight());
	}
}
