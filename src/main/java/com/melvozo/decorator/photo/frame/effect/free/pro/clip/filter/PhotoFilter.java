/*
 * Turns a bitmap into a filtered ARGB_8888 copy, with one enum constant per filter. apply goes
 * through process, which copies the input and then takes one of two paths. Constants built with
 * true pass the whole copy to render, which hands it to the shared FilterEngine with a matching
 * style. The rest run prepare, then a row-by-row loop that replaces every pixel with
 * computePixel's result, then release. Those per-pixel filters either compute from the pixel's own
 * channels through ChannelOps, ColorMatrix, ColorTint and ChannelCurve, or load a full-size
 * texture in prepare and blend each pixel with the texture pixel at the same coordinates. init
 * must run first to store the Context and create the engine; until then process returns its input
 * unchanged.
 */
package com.melvozo.decorator.photo.frame.effect.free.pro.clip.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvozo.decorator.photo.frame.effect.free.pro.clip.R;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ChannelCurve;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorMatrix;
import com.melvozo.decorator.photo.frame.effect.free.pro.clip.image.filter.color.adjust.ColorTint;

public enum PhotoFilter {
    /**
     * NORMAL is built for the per-pixel path, but its prepare result stops process before the loop
     * starts, so this filter yields an untouched ARGB_8888 copy of the input.
     */
    NORMAL(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            // Any nonzero value makes process return the copy at once, so through process the
            // computePixel and release bodies of NORMAL are never reached.
            return 1;
        }

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // Packing a pixel's own channels back together gives the same value as the color
            // argument, so this body would be an identity map if it were ever called.
            return Color.argb(a, r, g, b);
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * GRAYSCALE needs no setup or teardown, so prepare returns 0 to let the loop run over every
     * pixel and release has nothing to free.
     */
    GRAYSCALE(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // A single ChannelOps.luminance value is written to red, green and blue while the
            // source alpha is kept, so the result is grey with the original transparency.
            int l = ChannelOps.luminance(r, g, b);
            return Color.argb(a, l, l, l);
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * ADORABLE and the other constants built with true, up to PASSIONATE, take the engine path:
     * process calls only render on them, so their prepare, computePixel and release bodies
     * returning 0 are not used by process.
     */
    ADORABLE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            // Writes into the mutable copy made by process. The engine is the static instance
            // created in init, and process only reaches render once init has set appContext, which
            // happens just before engine is assigned.
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.ADORABLE);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * ANTIQUE is an engine-path filter that differs from ADORABLE only in the FilterEngine.Style
     * it passes to the shared engine.
     */
    ANTIQUE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.ANTIQUE);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * CHARMING is delegated whole to the engine; no per-pixel work or texture state lives in this
     * constant.
     */
    CHARMING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.CHARMING);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * CUTE, like the other engine-path constants, leaves all pixel work to FilterEngine and keeps
     * no fields of its own.
     */
    CUTE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.CUTE);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * DAZZLING forwards the copy to the engine with its own style; the 0 returns below are never
     * consulted.
     */
    DAZZLING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.DAZZLING);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * DELIGHTFUL delegates to the engine; changing the pixels it produces means changing
     * FilterEngine, not this constant.
     */
    DELIGHTFUL(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.DELIGHTFUL);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * FASCINATING is delegated to the engine with its matching style value.
     */
    FASCINATING(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.FASCINATING);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * PASSIONATE is the last engine-path constant; every constant after it is built with false and
     * runs the pixel loop.
     */
    PASSIONATE(true) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
            PhotoFilter.engine.apply(bitmap, FilterEngine.Style.PASSIONATE);
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            return 0;
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * MOMENTOUS blends each pixel with a drawable texture and then applies a ColorMatrix. Its
     * fields belong to this single enum constant, so they hold the state of only one filtering
     * call at a time.
     */
    MOMENTOUS(false) {
        // This field is built in prepare and applied last in computePixel; release leaves it set.
        private ColorMatrix m;
        // This field holds the texture scaled to the target size from prepare until release. It is
        // null before the first prepare, after release, and after a failed size check.
        private Bitmap rwTexture;
        // The tr, tg and tb fields hold the texture channels for the pixel being processed and are
        // overwritten on every computePixel call.
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            // The target is the mutable copy from process, so these are the dimensions that the
            // loop will visit.
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // BitmapLoader.load receives the target width and height along with the drawable id.
            // The result is then scaled again, so the size check below decides whether the texture
            // is used.
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable._texture_1, width, height);
            // Scaling to exactly width by height with filtering off samples the texture by nearest
            // neighbour, without smoothing between texels.
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            // The texture is kept only when it matches the target exactly, because computePixel
            // reads it at every (x, y) of the target and Bitmap.getPixel throws for coordinates
            // outside the bitmap.
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            if (this.rwTexture == null) {
                // -1 makes process skip both the loop and release and return the copy with no
                // pixel changed.
                return -1;
            }
            // The matrix is created only after the size check passes, so the -1 path leaves the
            // field as it was.
            this.m = new ColorMatrix(0.1f, 0.0f, -0.1f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // These are the same coordinates as the target pixel, which the size check in prepare
            // keeps within the texture's bounds.
            int texturePixel = this.rwTexture.getPixel(x, y);
            // For example, a texture pixel of 0xFF336699 gives tr = 0x33 = 51, tg = 0x66 = 102 and
            // tb = 0x99 = 153; the texture's alpha byte is never read.
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            // Each source channel is blended with the matching texture channel and the source
            // alpha is kept. The matrix then acts on the packed result, so the blend always comes
            // before the matrix.
            int pixel = Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
            return this.m.apply(pixel);
        }

        @Override
        protected final int release() {
            // Frees the texture's pixel memory once the loop has finished. process calls release
            // only after prepare returned 0, so the texture is present here.
            this.rwTexture.recycle();
            // A recycled bitmap must not be read again, so the field is cleared and the next
            // prepare loads a fresh texture.
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * SUNSET uses the same texture blend as MOMENTOUS with a different drawable and no matrix
     * step, so the blended pixel is the final output.
     */
    SUNSET(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The texture for this filter is scaled to the target's exact size below, so the loop
            // can read it at every coordinate.
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__texture_2, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // A size mismatch returns -1, and process then hands back the unchanged copy without
            // calling computePixel or release.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            // Source alpha is carried through, and each colour channel is the blend of the source
            // value (first argument) with the texture value (second).
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * CT_3 follows the MOMENTOUS pattern of texture blend then matrix, with its own texture and
     * its own three matrix arguments.
     */
    CT_3(false) {
        private ColorMatrix m;
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Loaded fresh on every filtering call and recycled in release, so no texture is kept
            // between calls.
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__texture_3, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            if (this.rwTexture == null) {
                return -1;
            }
            // Built only when the texture passed the size check; computePixel relies on both
            // fields being set.
            this.m = new ColorMatrix(0.0f, -0.1f, 0.1f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            int pixel = Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
            // The matrix sees the already blended pixel, including the untouched source alpha.
            return this.m.apply(pixel);
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * ATTRACTIVE is a plain texture blend with no matrix; it differs from SUNSET only in the
     * drawable it loads.
     */
    ATTRACTIVE(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__texture_4, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // 0 lets the pixel loop run with the texture in place; -1 ends the call with the copy
            // returned as is.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * PRECIOUS blends with its own texture and then applies a matrix built from its own arguments,
     * following the MOMENTOUS order.
     */
    PRECIOUS(false) {
        private ColorMatrix m;
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__texture_5, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            if (this.rwTexture == null) {
                return -1;
            }
            // The matrix is recreated on each successful prepare, so every call starts from the
            // same arguments.
            this.m = new ColorMatrix(0.1f, 0.0f, 0.1f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            int pixel = Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
            return this.m.apply(pixel);
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * RUST is a texture blend followed by a matrix; its matrix changes only the third argument,
     * leaving the first two at 0.
     */
    RUST(false) {
        private ColorMatrix m;
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The bare appContext here is the same static field that the other constants reach
            // through PhotoFilter.appContext.
            Bitmap texture = BitmapLoader.load(appContext.getResources(), R.drawable.stitch__texture_6, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            if (this.rwTexture == null) {
                return -1;
            }
            // Set after the texture check, so computePixel never runs with a texture but without
            // this matrix.
            this.m = new ColorMatrix(0.0f, 0.0f, 0.5f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            int pixel = Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
            return this.m.apply(pixel);
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * SUNSHINE uses no texture: the matrix acts on the source pixel itself, and the result is
     * blended back with the original channels.
     */
    SUNSHINE(false) {
        private ColorMatrix m;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            // The only setup is the matrix, so prepare always returns 0 and the loop always runs.
            this.m = new ColorMatrix(0.0f, 0.0f, -0.5f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // The packed color argument is used here, so the matrix sees the original pixel
            // including its alpha.
            int pixel = this.m.apply(color);
            this.tr = Color.red(pixel);
            this.tg = Color.green(pixel);
            this.tb = Color.blue(pixel);
            // The argument order is the reverse of the texture filters: the matrix output comes
            // first and the source channel second. Swapping the order would change the result
            // wherever blend is not symmetric.
            return Color.argb(a, ChannelOps.blend(this.tr, r), ChannelOps.blend(this.tg, g), ChannelOps.blend(this.tb, b));
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * DUSK works from each pixel's own channels with fixed constants and holds no state, so
     * prepare and release have nothing to do.
     */
    DUSK(false) {
        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // Red and green are each tinted with the same constant and blue with another, while
            // alpha passes through unchanged.
            return Color.argb(a, ChannelOps.tint(247, r), ChannelOps.tint(247, g), ChannelOps.tint(136, b));
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * SZ_3 runs a fixed per-channel chain through ChannelOps, ChannelCurve and a ColorTint created
     * in prepare.
     */
    SZ_3(false) {
        // Created in prepare and applied as the final step of computePixel; computePixel needs
        // prepare to have run first.
        private ColorTint t;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            // Built on every prepare call with fixed arguments, so repeated calls behave the same.
            this.t = new ColorTint(-0.2f, 0.0f, -0.3f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // Each channel is first blended with itself. The red and green results are then
            // blended with 249 and the blue with 130. Each is passed through the curve, and the
            // tint goes last.
            int blendedRed = ChannelOps.blend(r, r);
            int blendedGreen = ChannelOps.blend(g, g);
            int blendedBlue = ChannelOps.blend(b, b);
            int tonedRed = ChannelOps.blend(blendedRed, 249);
            int tonedGreen = ChannelOps.blend(blendedGreen, 249);
            int tonedBlue = ChannelOps.blend(blendedBlue, 130);
            // Only the colour channels go through blend and curve; the source alpha is packed back
            // unchanged.
            int pixel = Color.argb(a, ChannelCurve.curve(tonedRed), ChannelCurve.curve(tonedGreen), ChannelCurve.curve(tonedBlue));
            // The tint acts on the packed, curved pixel, so it always comes after the curve.
            return this.t.apply(pixel);
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * GEM is a plain texture blend that uses a colour-overlay drawable in the same way as the
     * space textures further down.
     */
    GEM(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_color_overlay, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // -1 when the scaled overlay does not match the target size, which makes process
            // return the copy untouched.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * GOLDEN reduces each pixel to one luminance-based value, shades that value against fixed
     * constants, and finishes with a ColorTint.
     */
    GOLDEN(false) {
        // A scratch value for the pixel being processed, overwritten at the start of every
        // computePixel call.
        private int l;
        private ColorTint t;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            // The tint is rebuilt on each call with fixed arguments; it is the only state this
            // filter needs.
            this.t = new ColorTint(0.0f, 1.0f, 1.0f);
            return 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            // Luminance from the three source channels starts the chain, so the colour of the
            // source affects the output only through this single value.
            this.l = ChannelOps.luminance(r, g, b);
            // The value is blended with itself, the same self-blend that SZ_3 applies to each
            // channel separately.
            this.l = ChannelOps.blend(this.l, this.l);
            // Red and green receive identical shade arguments and blue gets its own constant,
            // while the source alpha is kept.
            int pixel = Color.argb(a, ChannelOps.shade(249, this.l), ChannelOps.shade(249, this.l), ChannelOps.shade(130, this.l));
            // The tint is applied last, after shading; that final step is the only difference
            // between GOLDEN and OLDPHOTO.
            return this.t.apply(pixel);
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * OLDPHOTO runs the same luminance, self-blend and shade chain as GOLDEN but returns the
     * shaded pixel without a tint.
     */
    OLDPHOTO(false) {
        private int l;

        @Override
        protected final int prepare(Bitmap bitmap) {
            return 0;
        }

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            this.l = ChannelOps.luminance(r, g, b);
            this.l = ChannelOps.blend(this.l, this.l);
            // Each output channel comes from the single grey value, so the result depends only on
            // the source luminance and alpha.
            return Color.argb(a, ChannelOps.shade(249, this.l), ChannelOps.shade(249, this.l), ChannelOps.shade(130, this.l));
        }

        @Override
        protected final int release() {
            return 0;
        }
    },
    /**
     * DISCO blends each pixel with a full-size texture and has no matrix or tint step.
     */
    DISCO(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_disco, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // A mismatch in the scaled size returns -1, so computePixel never reads outside the
            // texture.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * GALAXY is a texture blend identical in flow to DISCO, with its own drawable.
     */
    GALAXY(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_galaxy, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // 0 only when the texture covers the target exactly; the loop depends on that to read
            // every coordinate.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * HORIZON is another plain texture blend; only the drawable id distinguishes it from the other
     * space textures.
     */
    HORIZON(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_horizon, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // When the size check fails, release is not called and the field is already null.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * LENSFLARE blends with its texture channel by channel, with the source alpha kept.
     */
    LENSFLARE(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_lensflare, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // The texture's alpha is ignored later, so only its colour channels matter once it is
            // loaded.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * SKYLIGHT is a plain texture blend that follows the same prepare, loop and release sequence
     * as the others.
     */
    SKYLIGHT(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_skylight, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // The check compares against the dimensions of the copy, not of the caller's original,
            // though the two are the same.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * SPACIE blends with its own texture; changing its look means changing the drawable, not this
     * code.
     */
    SPACIE(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_spacie, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // Returning -1 here gives the caller the plain ARGB_8888 copy.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * STARFIELD is a plain texture blend; it reaches the static context without the class prefix.
     */
    STARFIELD(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(appContext.getResources(), R.drawable.stitch__tex_space_starfield, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // The texture must stay the same size as the target for the whole loop, which the
            // check guarantees at its start.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * STARRY follows the shared texture-blend flow with its own drawable.
     */
    STARRY(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_starry, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // 0 leaves the texture loaded for computePixel; release frees it after the last row.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * UNIVERSE blends each source channel with the texture channel at the same position.
     */
    UNIVERSE(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_universe, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            // Only an exact size match keeps the texture; any other size leads to -1 and an
            // unfiltered result.
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    },
    /**
     * VIBRANT is the last constant and is a plain texture blend like the other space textures.
     */
    VIBRANT(false) {
        private Bitmap rwTexture;
        private int tr;
        private int tg;
        private int tb;

        @Override
        protected final void render(Bitmap bitmap) {
        }

        @Override
        protected final int prepare(Bitmap bitmap) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Bitmap texture = BitmapLoader.load(PhotoFilter.appContext.getResources(), R.drawable.stitch__tex_space_vibrant, width, height);
            Bitmap scaledTexture = Bitmap.createScaledBitmap(texture, width, height, false);
            this.rwTexture = (scaledTexture.getWidth() != width || scaledTexture.getHeight() != height) ? null : scaledTexture;
            return this.rwTexture == null ? -1 : 0;
        }

        @Override
        protected final int computePixel(int x, int y, int color, int a, int r, int g, int b) {
            int texturePixel = this.rwTexture.getPixel(x, y);
            this.tr = (texturePixel >> 16) & 255;
            this.tg = (texturePixel >> 8) & 255;
            this.tb = texturePixel & 255;
            return Color.argb(a, ChannelOps.blend(r, this.tr), ChannelOps.blend(g, this.tg), ChannelOps.blend(b, this.tb));
        }

        @Override
        protected final int release() {
            // Recycled after the loop, so the texture memory is held only for the length of one
            // filtering call.
            this.rwTexture.recycle();
            this.rwTexture = null;
            return 0;
        }
    };
    
    /**
     * Shared by every engine-path constant and created by init; it is protected and static so the
     * constant bodies can reach it as PhotoFilter.engine.
     */
    protected static FilterEngine engine;
    /**
     * Set only by init. process treats null as not initialised, and texture loading uses this
     * context's resources.
     */
    private static Context appContext;
    // When set, the whole bitmap is handed to render() instead of being processed pixel by pixel.
    private boolean useEngine;

    // Maps one pixel; color is the packed source pixel, a/r/g/b its channels.
    protected abstract int computePixel(int x, int y, int color, int a, int r, int g, int b);

    // Per-pixel processing runs only when this returns 0.
    protected abstract int prepare(Bitmap bitmap);

    /**
     * The engine-path entry point. Its result is not returned, so it must change the given bitmap
     * in place.
     */
    protected abstract void render(Bitmap bitmap);

    /**
     * Called once after the loop, and only when prepare returned 0. process ignores its return
     * value.
     */
    protected abstract int release();

    /**
     * Each constant fixes its path here, once, when the enum class is initialised.
     */
    PhotoFilter(boolean useEngine) {
        this.useEngine = useEngine;
    }

    /**
     * The result may be the caller's own bitmap (before init, on null input, or when copying runs
     * out of memory) or a new copy, so callers cannot assume a distinct object.
     */
    public final Bitmap apply(Bitmap bitmap) {
        return process(bitmap);
    }

    private Bitmap process(Bitmap original) {
        // Before init, every filter hands back the same bitmap object unchanged, including the
        // engine-path ones.
        if (appContext == null) {
            return original;
        }
        // Null input gives null output, without any filter code running.
        if (original == null) {
            return original;
        }
        Bitmap out;
        try {
            // Filters work on a mutable ARGB_8888 copy because setPixel and render need a writable
            // bitmap, and the caller's bitmap stays unchanged.
            out = original.copy(Bitmap.Config.ARGB_8888, true);
        } catch (OutOfMemoryError ex) {
            // When memory runs out while copying, the original object is returned unfiltered
            // rather than an error being raised.
            return original;
        }
        // The engine path skips prepare and release entirely; render alone decides the output.
        if (this.useEngine) {
            render(out);
            return out;
        } else if (prepare(out) != 0) {
            return out;
        } else {
            int height = out.getHeight();
            // Rows are visited top to bottom and pixels left to right within each row.
            for (int by = 0; by < height; by++) {
                int width = out.getWidth();
                for (int bx = 0; bx < width; bx++) {
                    // Writing back in place is possible because computePixel reads only this
                    // pixel's value and a texture, never another pixel of out. For example, a
                    // 100×50 bitmap takes 5000 read-write pairs.
                    int pixel = out.getPixel(bx, by);
                    // The channels are split once here with Color helpers, so each filter gets
                    // them ready without unpacking the pixel itself.
                    out.setPixel(bx, by, computePixel(bx, by, pixel, Color.alpha(pixel), Color.red(pixel), Color.green(pixel), Color.blue(pixel)));
                }
            }
            // release runs after the last row, so a texture loaded in prepare stays valid for the
            // whole loop.
            release();
            return out;
        }
    }

    /**
     * Must be called before any apply. A later call replaces both the stored context and the
     * engine.
     */
    public static void init(Context context) {
        appContext = context;
        // The engine is built from the context just stored, so the engine and the texture loading
        // use the same Context.
        engine = new FilterEngine(appContext);
    }
}
