/*
 * Draws its bitmap scaled to fill the drawable's bounds and clipped to a rounded rectangle.
 * setCornerRadius sets the radius, which starts at 0 and so gives square corners.
 */
package app.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap stretched over its bounds with rounded corners.
 */
public final class RoundedDrawable extends BitmapDrawable {
    private float cornerRadius;

    public RoundedDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public final void setCornerRadius(float radius) {
        cornerRadius = radius;
        // Asks the host to redraw, so the new radius shows without waiting for another change.
        invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Bitmap bitmap = getBitmap();
        RectF bounds = new RectF(getBounds());
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // FILL scales each axis on its own, so the aspect ratio can change; for example, a 100×50
        // bitmap in 200×200 bounds is stretched 2× in width and 4× in height.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
        shader.setLocalMatrix(matrix);
        getPaint().setAntiAlias(true);
        getPaint().setShader(shader);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, getPaint());
    }

    @Override
    public final int getOpacity() {
        // The cut corners are see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
