/*
 * Shows the placeholder at once, then fetches the image with a shared OkHttpClient. The body is
 * decoded on OkHttp's background thread and the bitmap is posted to the view's UI thread. Whenever
 * nothing is decoded, the placeholder stays.
 */
package com.zallaria.mogubao.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoadUtils {
    /**
     * One client for all loads, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** Shows the placeholder, then the image fetched from url off the main thread. */
    public static void load(String url, final ImageView imageView, int placeholderRes) {
        imageView.setImageResource(placeholderRes);
        // A null or empty url keeps the placeholder and sends no request.
        if (url == null || url.isEmpty()) {
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null for bytes that are not an image, such as an error
                // page.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                if (bitmap != null) {
                    // This callback runs off the main thread, so the bitmap is handed to the view
                    // through post.
                    imageView.post(() -> imageView.setImageBitmap(bitmap));
                }
            }
        });
    }
}
