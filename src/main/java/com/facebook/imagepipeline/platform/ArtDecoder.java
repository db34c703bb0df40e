/*
 * Decodes an EncodedImage's stream into a Bitmap that reuses memory from a BitmapPool, and lends
 * the decoder a 16384-byte scratch array from a shared ByteBuffer pool. Both public a methods
 * first read only the image bounds to build BitmapFactory.Options. They then pass a stream to the
 * protected a(InputStream, Options), which takes a pooled bitmap sized for those bounds and
 * decodes into it. The length-limited variant caps the stream and, when the image is judged
 * incomplete, appends EOI_TAIL before decoding. If decoding throws a RuntimeException and the
 * requested config was not ARGB_8888, each variant retries once with ARGB_8888.
 */
package com.facebook.imagepipeline.platform;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.util.Pools$SynchronizedPool;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.streams.LimitedInputStream;
import com.facebook.common.streams.TailAppendingInputStream;
import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.memory.BasePool;
import com.facebook.imagepipeline.memory.BitmapPool;
import com.facebook.imageutils.BitmapUtil;

import java.io.InputStream;
import java.nio.ByteBuffer;

@TargetApi(21)
public class ArtDecoder implements PlatformDecoder {
    // JPEG end-of-image marker (0xFF 0xD9), appended to incomplete streams
    private static final byte[] EOI_TAIL = {-1, -39};
    private final BitmapPool bitmapPool;
    final Pools$SynchronizedPool<ByteBuffer> decodeBuffers;

    /**
     * Passes regionDecoderMaxNumOfDecoders freshly allocated 16384-byte buffers to decodeBuffers.a
     * up front; with 0 nothing is added here, and the decode path allocates its own buffer
     * whenever decodeBuffers.a() yields null.
     */
    public ArtDecoder(BitmapPool bitmapPool, int regionDecoderMaxNumOfDecoders, Pools$SynchronizedPool byteBufferPool) {
        this.bitmapPool = bitmapPool;
        this.decodeBuffers = byteBufferPool;
        for (int i = 0; i < regionDecoderMaxNumOfDecoders; i++) {
            this.decodeBuffers.a(ByteBuffer.allocate(16384));
        }
    }

    /**
     * Runs a bounds-only pass over the stream from g() to fill outWidth and outHeight without
     * allocating pixels; BitmapFactory reports -1 for either when it cannot read the header, and
     * that is turned into IllegalArgumentException here.
     */
    private static BitmapFactory.Options getDecodeOptionsForStream(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = encodedImage.i();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(encodedImage.g(), null, options);
        if (options.outWidth == -1 || options.outHeight == -1) {
            throw new IllegalArgumentException();
        }
        // Switches the same options to a full decode into a mutable bitmap of bitmapConfig;
        // outWidth and outHeight stay set, and a(InputStream, Options) sizes the pooled bitmap
        // from them.
        options.inJustDecodeBounds = false;
        options.inDither = true;
        options.inPreferredConfig = bitmapConfig;
        options.inMutable = true;
        return options;
    }

    @Override
    public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config bitmapConfig) {
        BitmapFactory.Options decodeOptions = getDecodeOptionsForStream(encodedImage, bitmapConfig);
        // This flag stops the retry from recursing forever: the retry asks for ARGB_8888, so
        // inside it the flag is false and a second failure is rethrown. Example: RGB_565 fails,
        // ARGB_8888 is tried once, and its exception propagates.
        boolean retryWithArgb8888 = decodeOptions.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return a(encodedImage.g(), decodeOptions);
        } catch (RuntimeException e) {
            if (retryWithArgb8888) {
                return a(encodedImage, Bitmap.Config.ARGB_8888);
            }
            throw e;
        }
    }

    @Override
    public CloseableReference<Bitmap> a(EncodedImage encodedImage, Bitmap.Config bitmapConfig, int length) {
        InputStream limitedJpegStream;
        boolean isComplete = encodedImage.b(length);
        BitmapFactory.Options decodeOptions = getDecodeOptionsForStream(encodedImage, bitmapConfig);
        InputStream jpegStream = encodedImage.g();
        Preconditions.a(jpegStream);
        // When j() is larger than length, the stream is wrapped so the decoder reads at most
        // length bytes; for example j() 50000 and length 30000 gives a 30000-byte stream.
        if (encodedImage.j() > length) {
            limitedJpegStream = new LimitedInputStream(jpegStream, length);
        } else {
            limitedJpegStream = jpegStream;
        }
        // The tail is added after the cap, so the two marker bytes follow the last kept byte
        // rather than being cut off by LimitedInputStream.
        if (!isComplete) {
            limitedJpegStream = new TailAppendingInputStream(limitedJpegStream, EOI_TAIL);
        }
        boolean retryWithArgb8888 = decodeOptions.inPreferredConfig != Bitmap.Config.ARGB_8888;
        try {
            return a(limitedJpegStream, decodeOptions);
        } catch (RuntimeException e) {
            if (retryWithArgb8888) {
                // The retry rebuilds the options and the stream from encodedImage with the same
                // length, because the stream built above may already be partly read.
                return a(encodedImage, Bitmap.Config.ARGB_8888, length);
            }
            throw e;
        }
    }

    protected CloseableReference<Bitmap> a(InputStream inputStream, BitmapFactory.Options options) {
        Preconditions.a(inputStream);
        int size = BitmapUtil.a(options.outWidth, options.outHeight, options.inPreferredConfig);
        Bitmap bitmap = this.bitmapPool.get(size);
        if (bitmap == null) {
            throw new NullPointerException("BitmapPool.get returned null");
        }
        options.inBitmap = bitmap;
        // When decodeBuffers.a() yields null, a new 16384-byte buffer is allocated; the finally
        // block passes the buffer to decodeBuffers.a whether decoding succeeds or throws.
        ByteBuffer byteBuffer = this.decodeBuffers.a();
        if (byteBuffer == null) {
            byteBuffer = ByteBuffer.allocate(16384);
        }
        Bitmap decodedBitmap;
        try {
            options.inTempStorage = byteBuffer.array();
            decodedBitmap = BitmapFactory.decodeStream(inputStream, null, options);
        } catch (RuntimeException e) {
            // On a decode failure the pooled bitmap is passed to bitmapPool.a before the exception
            // is rethrown.
            this.bitmapPool.a(bitmap);
            throw e;
        } finally {
            this.decodeBuffers.a(byteBuffer);
        }
        BasePool basePool = this.bitmapPool;
        // The result counts only if BitmapFactory decoded into the pooled bitmap; otherwise the
        // pooled one goes to basePool.a, the other is recycled and IllegalStateException is
        // thrown.
        if (bitmap != decodedBitmap) {
            basePool.a(bitmap);
            decodedBitmap.recycle();
            throw new IllegalStateException();
        }
        return CloseableReference.a(decodedBitmap, basePool);
    }
}
