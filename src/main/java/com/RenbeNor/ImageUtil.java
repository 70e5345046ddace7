/*
 * Turns bitmaps into saved gallery photos, mirrored or side-by-side composites, and base64 JPEG
 * data URIs. SaveImage writes a full-quality JPEG under the public Pictures directory and returns
 * its path, or an empty string on failure. flip mirrors an image and, for horizontal mirroring,
 * hands the original and the mirror to combineImages. Both catch exceptions and OutOfMemoryError
 * and retry themselves 100 pixels narrower. The encodeToString overloads scale to 360 pixels wide
 * before encoding.
 */
package com.RenbeNor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {

	public static String SaveImage(Bitmap finalBitmap,Activity act) {

	    
	    SimpleDateFormat dtf=new SimpleDateFormat("yyyyy-MM-dd-HH-mm-ss");
	    
	      // Names resolve only to the second, so two saves in one second share a name and the
	      // stream below overwrites the earlier file.
	      String fname = "Photo - "+dtf.format(new Date());
		try {
		   	
			File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"Makeup For Pictures"); 
			// Does nothing if the folder exists; if it cannot be made, opening the stream fails
			// and an empty string is returned.
			path.mkdir();
			File imageFileName = new File(path, fname + ".jpg");
			imageFileName.createNewFile();
			
			
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			
			FileOutputStream out = new FileOutputStream(imageFileName);
			try {
			    out.write(byteArray);
			} finally {
		        // Closing in finally releases the file even when write throws; that IOException
		        // still reaches the catch below.
		        out.close();
			}
	        
	      	act.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  Uri.fromFile(imageFileName)));
	      	
	      	Toast.makeText(act.getApplicationContext(), "Image saved in gallery!", Toast.LENGTH_SHORT).show();
	     	return imageFileName.getPath();
	       
	    } catch (FileNotFoundException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
		// Empty string is the failure signal; the toast and broadcast are skipped on this path.
		return "";
	 }
	
	/**
	 * vertical false mirrors horizontally and returns the original and the mirror side by side.
	 * vertical true mirrors vertically and returns only the mirror. The image is only ever shrunk
	 * to newWidth, never enlarged.
	 */
	public static Bitmap flip(Bitmap d,boolean vertical,int newWidth) 
	{

	    //create a matrix for the manipulation 
	    Matrix m = new Matrix();  

	    // mirror horizontally
	    if(!vertical) 
	    {   
	         m.preScale(-1, 1);  
	    } 
	    else 
	    {  
	    	// mirror vertically
	         m.preScale(1, -1);  
	    }  

	    //scaled source bitmap
	    Bitmap src = null;
	    //output bitmap
	    Bitmap dst = null;
		try {
		   
			   float scale = 1;
			   
			   int dstHeight;
				   

			   //Let's resize the original picture if needed
			   if(newWidth < d.getWidth())
			   {
				   // Height-to-width ratio keeps the aspect; for 2000x1500 and newWidth 1000,
				   // scale is 0.75 and dstHeight 750.
				   scale = (float) d.getHeight() / (float) d.getWidth();
				   dstHeight = (int)(newWidth * scale);  
			   }
			   else
			   {
				   // Never enlarges; resetting newWidth to the real width makes a retry shrink
				   // from the image's own size.
				   newWidth = d.getWidth();
				   dstHeight = d.getHeight();
			   }
			   
			   src = Bitmap.createScaledBitmap(d, newWidth, dstHeight, false);
			   
			   // Let's create the mirror picture
		       dst = Bitmap.createBitmap(src, 	0, 0, src.getWidth(), src.getHeight(), m, false);  
		       
		       if(!vertical) 
			    {    
		    	   // the horizontal mirror is shown next to the original photo
		    	   dst = combineImages(src,dst,1000); 
					    
			    } 
		    
		}
	
		catch (Exception | OutOfMemoryError e) 
		{
			
			//Retry with a smaller width
			
			if (newWidth > 100) 
			{
				// E.g. a failure at 1000 retries at 900, 800 and so on; at 100 or below no retry
				// happens and dst may be null.
				dst = flip(d, vertical, (newWidth - 100));
			} 
			  
		}
	    
	
	    return dst;
	}
	
	public static Bitmap combineImages(Bitmap c, Bitmap s,int newWidth) 
	{ 
	    Bitmap cs = null; 
	    
	    int Sx,Sy;
	    
	    float scale = 1;
	    
	   
	    //Check if needed to scale
	    if(newWidth < c.getWidth())
	    {
		   scale = (float) c.getHeight() / (float) c.getWidth();
		   Sy = (int)(newWidth * scale);  
		   Sx = newWidth;
	    }
	    else
	    {
	    	Sx = c.getWidth();
		    Sy = c.getHeight();
		    newWidth = Sx;
	    }
	    
	    
	    
	    Bitmap newC = null;
	    Bitmap newS = null;
	    
	    //Let's scale to the new CS size
		try 
		{
		   
			// Both images get c's dimensions, so s is stretched to c's aspect if its own differs.
			newC = Bitmap.createScaledBitmap(c, Sx, Sy, false);
			newS = Bitmap.createScaledBitmap(s, Sx, Sy, false);
			
		    int width, height = 0; 
		
		    // Both scaled images share width Sx, so either branch yields a width of 2*Sx.
		    if(newC.getWidth() > newS.getWidth()) 
		    { 
		      width = newC.getWidth() + newS.getWidth(); 
		      height = newC.getHeight(); 
		    } 
		    else 
		    { 
		      width = newS.getWidth() + newS.getWidth(); 
		      height = newC.getHeight(); 
		    } 
		
		    cs = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565); 
		                
		    Canvas comboImage = new Canvas(cs); 
		
		    comboImage.drawBitmap(newC, 0f, 0f, null); 
		    comboImage.drawBitmap(newS, newC.getWidth(), 0f, null); 
		    
	    }
	    
		catch (Exception | OutOfMemoryError e) 
		{
			//Retry recursively with a smaller width
			if (newWidth > 100) 
			{
				// Retries from the capped width, 100 pixels less each time; at 100 or below there
				// is no retry and cs may be null.
				cs = combineImages(c, s, (newWidth - 100));
			} 
			  
		}

	    return cs; 
	}
	
	public static String encodeToString(String FilePathPic)
	{
		Bitmap bm = BitmapFactory.decodeFile(FilePathPic);
		
		// Width is fixed at 360, so narrower images are enlarged; for 1080x720 the ratio is 1.5,
		// giving 360x240.
		double ratio = (double)bm.getWidth()/(double)bm.getHeight();
		
		//Scale the image
		int newHeight = (int)((double)360/ratio);
		bm = Bitmap.createScaledBitmap(bm, 360, newHeight, false);
	 
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    byte[] byteArrayImage = baos.toByteArray();
	 
	    // DEFAULT inserts line breaks in the output, so a caller putting it into one line of
	    // script must remove them.
	    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	    
	    // The data-URI prefix lets the string be used directly as an image source in a web page.
	    encodedImage = "data:image/jpg;base64," + encodedImage;
	    
	    return encodedImage;
	}
	
	public static String encodeToString(Bitmap bm)
	{
		double ratio = (double)bm.getWidth()/(double)bm.getHeight();
		
		//Scale the image
		int newHeight = (int)((double)360/ratio);
		bm = Bitmap.createScaledBitmap(bm, 360, newHeight, false);
	 
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
	    byte[] byteArrayImage = baos.toByteArray();
	 
	    String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
	    
	    encodedImage = "data:image/jpg;base64," + encodedImage;
	    
	    return encodedImage;
	}
	
}
