// Stand-in for the Leonids particle library (com.plattysoft.leonids), which no registry serves:
// one particle, drawn with its alpha (0-255), which the app's modifiers set.
package com.plattysoft.leonids;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Particle {
    public int alpha = 255;
    final Bitmap image;
    final Matrix matrix = new Matrix();
    final Paint paint = new Paint();
    float startX;
    float startY;
    float speedX;
    float speedY;
    float accelerationX;
    float accelerationY;
    float rotationSpeed;
    float scale = 1f;
    long startingMillis;
    long timeToLive;
    float x;
    float y;
    float rotation;

    Particle(Bitmap image) {
        this.image = image;
    }

    /** Moves the particle to its place at the given time; false once its life is over. */
    boolean update(long millis) {
        long real = millis - startingMillis;
        if (real > timeToLive) {
            return false;
        }
        x = startX + speedX * real + accelerationX * real * real;
        y = startY + speedY * real + accelerationY * real * real;
        rotation = rotationSpeed * real / 1000f;
        return true;
    }

    void draw(Canvas canvas) {
        matrix.reset();
        matrix.postRotate(rotation, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postScale(scale, scale, image.getWidth() / 2f, image.getHeight() / 2f);
        matrix.postTranslate(x, y);
        paint.setAlpha(alpha);
        canvas.drawBitmap(image, matrix, paint);
    }
}
