/*
 * Generates a new random four-digit code on every createCaptchaBitmap call and draws it on a
 * 200×80 image, giving each digit its own color, slant and position jitter, then adds random lines
 * and dots on top. The code is held in one shared instance. getCode therefore reflects only the
 * most recent image, and it returns null until the first image is made.
 */
package com.norretor.gardenbee.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图片验证码：每次 createCaptchaBitmap 生成新的 4 位数字并画在图上（带干扰线和噪点），
 * getCode 返回最近一次生成的数字。
 */
public class CaptchaGenerator {

    /**
     * Created lazily by the first getInstance call and reused after that, so every caller reads
     * and replaces the same current code.
     */
    private static CaptchaGenerator instance;

    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int CODE_LENGTH = 4;
    private static final int LINE_COUNT = 4;
    private static final int DOT_COUNT = 60;

    private final Random random = new Random();
    private String code;

    public static CaptchaGenerator getInstance() {
        if (instance == null) {
            instance = new CaptchaGenerator();
        }
        return instance;
    }

    private CaptchaGenerator() {
    }

    public Bitmap createCaptchaBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(random.nextInt(10));
        }
        // The code is built digit by digit as a string, so leading zeros and repeated digits are
        // kept, e.g. "0072".
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // With WIDTH 200 and four digits, step is 40. Digit i therefore starts at 40*(i+0.5) plus
        // 0 to 19 px of jitter: 20 to 39 px for the first digit and 140 to 159 px for the last.
        int step = WIDTH / (CODE_LENGTH + 1);
        for (int i = 0; i < CODE_LENGTH; i++) {
            paint.setColor(randomColor());
            // The skew falls in [-0.5, 0.5), so each digit slants left or right on its own.
            paint.setTextSkewX(random.nextFloat() - 0.5f);
            float x = step * (i + 0.5f) + random.nextInt(step / 2);
            // The baseline lands between 52 and 67 px, which keeps 48 px digits inside the 80 px
            // height.
            float y = HEIGHT * 0.65f + random.nextInt(HEIGHT / 5);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        // 噪点
        paint.setStrokeWidth(3);
        for (int i = 0; i < DOT_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawPoint(random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    // 偏深的随机颜色，在浅色底上看得清
    private int randomColor() {
        return Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150));
    }
}
