/*
 * Bitmap helpers that do three jobs. The first renders every adapter item of a RecyclerView into
 * one tall bitmap. The second cuts a bitmap into an equal grid of pieces saved as image files. The
 * third reads an image file's pixel size and aspect ratio without decoding its pixels.
 * shotRecyclerView binds a fresh view holder for each position, so items scrolled out of view are
 * included too.
 */
package com.braterex.vediopingjie.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class BitmapUtils {
    public static Bitmap shotRecyclerView(RecyclerView view) {
        RecyclerView.Adapter adapter = view.getAdapter();
        Bitmap bigBitmap = null;
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // The cache size is computed from kilobytes of max heap, but LruCache counts one per
            // entry by default, so this caps the number of items rather than bytes.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            LruCache<String, Bitmap> bitmapCache = new LruCache<>(maxMemory);
            for (int i = 0; i < size; i++) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
                adapter.onBindViewHolder(holder, i);
                // Each item is measured at the list's exact width with unbounded height, so its
                // full content height is known before layout.
                holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(),
                        holder.itemView.getMeasuredHeight());
                holder.itemView.setDrawingCacheEnabled(true);
                holder.itemView.buildDrawingCache();
                Bitmap drawingCache = holder.itemView.getDrawingCache();
                if (drawingCache != null) {

                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                height += holder.itemView.getMeasuredHeight();
            }
            // An empty adapter gives a height of zero, which Bitmap.createBitmap rejects with an
            // exception. Without an adapter the method returns null.
            bigBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas bigCanvas = new Canvas(bigBitmap);
            Drawable background = view.getBackground();
            // Only a plain color background is painted; any other background leaves the new bitmap
            // transparent.
            if (background instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) background;
                int color = colorDrawable.getColor();
                bigCanvas.drawColor(color);
            }

            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapCache.get(String.valueOf(i));
                // items without a drawing cache were never stored
                if (bitmap == null) {
                    continue;
                }
                bigCanvas.drawBitmap(bitmap, 0f, iHeight, paint);
                // The offset grows only by drawn bitmaps, so a skipped item moves later ones up
                // and leaves blank space at the bottom.
                iHeight += bitmap.getHeight();
                bitmap.recycle();
            }
        }

        return bigBitmap;
    }

    public static ArrayList<String> split(ArrayList<String> paths, Bitmap bmp, int xPiece, int yPiece){
        int picwidth = bmp.getWidth();
        int pichight = bmp.getHeight();

        // Integer division drops leftover pixels: 1080x1920 split 2 by 3 gives 540x640 pieces. A
        // piece count of zero throws ArithmeticException.
        int height = pichight / yPiece;
        int width = picwidth / xPiece;

        for (int i = 0; i < yPiece; i++) {
            for (int j = 0; j < xPiece; j++) {
                int xValue = j * width;
                int yValue = i * height;
                Log.d("BitmapUtils", "index:"+ (i * xPiece + j));
                Log.d("BitmapUtils", "xValue:" + xValue);
                Log.d("BitmapUtils", "yValue:" + yValue);
                Log.d("BitmapUtils", "pieceHeight:" + height);
                Log.d("BitmapUtils", "pieceWidth:" + width);
                Bitmap newbmp = Bitmap.createBitmap(bmp, xValue, yValue, width, height);
                String bitmapPath = FileUtil.getImagePath();
                FileUtil.saveBitmap(bitmapPath, newbmp);
                Log.d("BitmapUtils", "path = "+bitmapPath);
                // Paths are appended to the caller's list in row-major order, matching the logged
                // index i * xPiece + j, and that same list is returned.
                paths.add(bitmapPath);
            }

        }

        return paths;
    }
    /**
     * Returns {width, height}. If the file cannot be decoded, BitmapFactory leaves both values at
     * -1.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 最关键在此，把options.inJustDecodeBounds = true; 这里再decodeFile()，
         * 返回的bitmap为空，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         * options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth, options.outHeight};
    }
    public static float getHeightRatioWidth(String path) {
        int[] ints = getImageWidthHeight(path);
        // Height over width, so a 1080x1920 image gives 1920 / 1080 ≈ 1.78.
        return ints[1] / (ints[0] * 1.0f);
    }
    public static float getWidthRatioHeight(String path) {
        int[] ints = getImageWidthHeight(path);
        // The inverse ratio, 1080 / 1920 = 0.5625 for the same image. Each call decodes the bounds
        // again.
        return ints[0] / (ints[1] * 1.0f);
    }

}
