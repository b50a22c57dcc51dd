/* Stand-in for Android Image Cropper (com.theartofdev.edmodo.cropper), which no registry here serves:
 * picks an image through the system chooser, crops it to the asked shape and hands back the
 * cropped file's Uri. */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Shows the picked image; "Recortar" crops it (centred; square when the ratio is fixed). */
public class CropImageActivity extends Activity {
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri uri = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            source = null;
        }
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setImageBitmap(source);
        Button crop = new Button(this);
        crop.setText("Recortar");
        crop.setOnClickListener(v -> crop());
        layout.addView(crop);
        layout.addView(preview);
        setContentView(layout);
    }

    /**
     * The crop area is fixed here, whereas the library lets the user move the crop window: it is
     * the whole image, or with a fixed ratio its centred square, e.g. 400x300 gives 300x300 from
     * x=50, y=0.
     */
    void crop() {
        int width = source.getWidth(), height = source.getHeight();
        if (getIntent().getBooleanExtra(CropImage.EXTRA_FIXED_RATIO, false)) width = height = Math.min(width, height);
        final Bitmap area = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        Bitmap result = area;
        if (CropImageView.CropShape.OVAL.name().equals(getIntent().getStringExtra(CropImage.EXTRA_SHAPE))) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(area, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            new Canvas(result).drawOval(0, 0, width, height, paint);
        }
        File file = new File(getCacheDir(), "cropped.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as PNG here; the library's default output format is JPEG.
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT, Uri.fromFile(file)));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
