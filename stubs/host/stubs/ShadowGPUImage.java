// Stand-in for the GPU, which Robolectric does not have: a Robolectric shadow of GPUImage for which
// the device reports OpenGL ES 2 and rendering hands back the bitmap it is given, drawing nothing.
package stubs;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import jp.co.cyberagent.android.gpuimage.GPUImage;

@Implements(GPUImage.class)
public class ShadowGPUImage {

    @Implementation
    protected boolean supportsOpenGLES2(Context context) {
        return true;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
