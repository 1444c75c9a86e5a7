// Stand-in for the image compressor library (compress.image.util.ImageCompressor), not served by the registry: only the members this app calls.
package compress.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shrinks photos for upload: decodes at most 612 x 816 pixels (a power-of-two subsample, then an
 * exact scale) and writes a JPEG at quality 80 into the app's cache dir, folder "images".
 */
public class ImageCompressor {

    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private final File destinationDir;

    public ImageCompressor(Context context) {
        destinationDir = new File(context.getCacheDir(), "images");
    }

    /**
     * @return the compressed copy, named after the original, as .jpg
     * @throws IOException when the file is not a readable image or the copy cannot be written
     */
    public File compressToFile(File imageFile) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + imageFile);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= MAX_WIDTH
                && options.outHeight / (sampleSize * 2) >= MAX_HEIGHT) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("Cannot decode: " + imageFile);
        }
        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / bitmap.getWidth(),
                (float) MAX_HEIGHT / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            bitmap.recycle();
            bitmap = scaled;
        }
        if (!destinationDir.isDirectory() && !destinationDir.mkdirs()) {
            throw new IOException("Cannot create " + destinationDir);
        }
        String name = imageFile.getName();
        int dot = name.lastIndexOf('.');
        // The hash of the source path keeps photos of the same name from different folders apart.
        File out = new File(destinationDir, (dot > 0 ? name.substring(0, dot) : name) + "_"
                + Integer.toHexString(imageFile.getAbsolutePath().hashCode()) + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream)) {
                throw new IOException("Cannot write " + out);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }
}
