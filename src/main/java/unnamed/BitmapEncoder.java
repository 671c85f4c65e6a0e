/*
 * Compresses a Bitmap to PNG in memory and returns the bytes. With autoRecycle true the bitmap is
 * recycled once encoding ends and must not be used again.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapEncoder
{

    public static byte[] toPngBytes(Bitmap image, boolean autoRecycle)
    {
        ByteArrayOutputStream bitmap = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bitmap);
        if (autoRecycle)
        {
            image.recycle();
        }
        // The bytes are copied out before close, so a failed close is only printed and the encoded
        // data is still returned.
        byte buf[] = bitmap.toByteArray();
        try
        {
            bitmap.close();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return buf;
    }

}
