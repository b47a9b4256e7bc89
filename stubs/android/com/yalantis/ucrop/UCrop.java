// Stands in for uCrop (com.github.yalantis:ucrop), not served on Maven Central: no crop screen; start()
// crops the source at once (centred, to the aspect ratio when one is set), writes a JPEG to the destination
// and hands the result to the fragment the way uCrop's activity would (RESULT_OK, output Uri and size extras).
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Unlike uCrop, which opens its crop activity and delivers the result later, start calls the
 * fragment's onActivityResult before returning, and setImageEngine and the list-taking of ignore
 * their extra argument. A 4000×3000 source at ratio 1:1 gives a 3000×3000 crop taken from x=500,
 * y=0. Any failure, such as an undecodable source whose null bitmap throws, gives RESULT_ERROR
 * with the exception.
 */
public class UCrop {
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final int RESULT_ERROR = 96;

    private final Uri source;
    private final Uri destination;
    private Options options = new Options();

    private UCrop(Uri source, Uri destination) {
        this.source = source;
        this.destination = destination;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public static UCrop of(Uri source, Uri destination, ArrayList<String> dataSource) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        this.options = options;
        return this;
    }

    public UCrop setImageEngine(UCropImageEngine engine) {
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        Intent data = new Intent();
        int resultCode;
        try {
            Bitmap bitmap;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            if (options.ratioX > 0 && options.ratioY > 0) {
                int cw = Math.min(w, Math.round(h * options.ratioX / options.ratioY));
                int ch = Math.min(h, Math.round(cw * options.ratioY / options.ratioX));
                bitmap = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, cw, ch);
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(destination)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            data.putExtra(EXTRA_OUTPUT_URI, destination)
                .putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, bitmap.getWidth())
                .putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, bitmap.getHeight());
            resultCode = Activity.RESULT_OK;
        } catch (Exception e) {
            data.putExtra(EXTRA_ERROR, e);
            resultCode = RESULT_ERROR;
        }
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    public void startEdit(Context context, Fragment fragment, int requestCode) {
        start(context, fragment, requestCode);
    }

    /** Crop settings; only the aspect ratio changes what start() does, the rest are screen looks. */
    public static class Options {
        float ratioX;
        float ratioY;

        public void withAspectRatio(float x, float y) { ratioX = x; ratioY = y; }
        public void setHideBottomControls(boolean hide) {}
        public void setFreeStyleCropEnabled(boolean enabled) {}
        public void setShowCropFrame(boolean show) {}
        public void setShowCropGrid(boolean show) {}
        public void setCircleDimmedLayer(boolean circle) {}
        public void setCropOutputPathDir(String dir) {}
        public void isCropDragSmoothToCenter(boolean smooth) {}
        public void isUseCustomLoaderBitmap(boolean custom) {}
        public void isForbidCropGifWebp(boolean forbid) {}
        public void isForbidSkipMultipleCrop(boolean forbid) {}
        public void setMaxScaleMultiplier(float multiplier) {}
        public void isDarkStatusBarBlack(boolean black) {}
        public void setStatusBarColor(int color) {}
        public void setToolbarColor(int color) {}
        public void setToolbarWidgetColor(int color) {}
    }
}
