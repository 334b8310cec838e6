/*
 * Image view that loads pictures through Glide, mostly center-cropped with rounded corners.
 * Pictures whose path starts with AwsStorageManager.PROFILE_PICTURE_PREFIX are downloaded from S3
 * through the injected AwsStorageManager's transfer utility, and the downloaded file is then
 * shown. Every constructor runs init(), so the injected managers are set before any load method
 * can run. All corner loaders share one requestOptions field, reassigned from itself on each call.
 * A stop flag suppresses showing a download that finishes later: ON_START clears it and ON_STOP
 * sets it once registerLifecycle() has attached the view, and onDestroy() also sets it.
 */
package com.jalnolin.barnaby.ui.custom;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.jalnolin.barnaby.BarnabyApplication;
import com.jalnolin.barnaby.api.AwsStorageManager;
import com.jalnolin.barnaby.api.RetrofitApiService;
import com.jalnolin.barnaby.manager.ProfileManager;
import com.jalnolin.barnaby.utils.GlideApp;

import java.io.File;
import java.util.UUID;

import javax.inject.Inject;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public class GlideImageView extends AppCompatImageView implements LifecycleObserver {

    @Inject
    ProfileManager profileManager;

    @Inject
    AwsStorageManager awsStorageManager;

    private RequestOptions requestOptions = new RequestOptions();
    /**
     * Set only by the first non-null picture passed to a dedup-checking loader. A later call with
     * that same string returns early; a different string loads but does not replace the stored
     * value.
     */
    private String pictureLoaded = null;
    private Boolean stop = false;

    public GlideImageView(Context context) {
        super(context);
        init();
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        BarnabyApplication.barnabyComponent.inject(this);
    }

    public void registerLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
    }

    public void loadURLWithCorner(String picture) {
        if (picture != null) {
            if (pictureLoaded == null) {
                pictureLoaded = picture;
            } else if (pictureLoaded.equals(picture)) {
                return;
            }
            // CenterCrop runs before RoundedCorners, so the corners are cut from the already
            // view-filling image.
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(90));

            if (isFromAws(picture)) {
                displayFromAmazon(picture);
            } else {
                GlideApp.with(getContext()).load(picture).apply(requestOptions).into(this);
            }
        }
    }

    public void loadURLWithCornerFromAmazon(String picture, boolean dontReplace) {

        if (picture != null) {

            // With dontReplace false the dedup check is skipped, so the same picture is fetched
            // again on every call.
            if (dontReplace) {
                if (pictureLoaded == null) {
                    pictureLoaded = picture;
                } else if (pictureLoaded.equals(picture)) {
                    return;
                }
            }
            // Disk and memory caches are bypassed here. Because requestOptions is reassigned from
            // itself, these settings stay on it for later loads through this view.
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(90))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);

            if (isFromAws(picture)) {
                displayFromAmazon(picture);
            } else {
                // Any string containing "http" anywhere is treated as a full URL; anything else is
                // taken as a path on the API host.
                if (picture.contains("http")) {
                    // The time-based signature gives each load its own cache key, so Glide does
                    // not reuse an earlier result for the same URL.
                    GlideApp.with(getContext()).load(picture).
                            signature(new ObjectKey(System.currentTimeMillis())).
                            apply(requestOptions).into(this);
                } else {
                    // resolve("/") keeps only the scheme, host and port of the API base URL plus a
                    // root slash, so even a base with its own path has picture appended at the
                    // host root.
                    GlideApp.with(getContext()).load(HttpUrl.get(RetrofitApiService.baseUrl()).resolve("/") + picture).
                            signature(new ObjectKey(System.currentTimeMillis())).
                            apply(requestOptions).into(this);
                }

            }
        }
    }

    public void loadURLWithSmallerCorner(String picture) {
        if (picture != null) {
            // Same crop as the other loaders but with radius 10, replacing any larger-corner
            // transform left on requestOptions.
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
            if (isFromAws(picture)) {
                displayFromAmazon(picture);
            } else {
                GlideApp.with(getContext()).load(picture).apply(requestOptions).into(this);
            }
        }
    }

    public void loadURLWithSmallerCornerFromAmazon(String picture) {
        if (picture != null) {
            requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(10));
            // picture is appended right after the bucket name with no separator between them.
            GlideApp.with(getContext()).load(AwsStorageManager.endpoint() + "/" + AwsStorageManager.BUCKET + picture)
                    .apply(requestOptions).into(this);
        }
    }

    private boolean isFromAws(String picture) {
        if (picture == null) return false;

        return picture.startsWith(AwsStorageManager.PROFILE_PICTURE_PREFIX);
    }

    public void loadURL(String picture) {
        if (picture != null && !picture.isEmpty()) {
            // thumbnail(.4f) first shows the image at 40% of its size while the full image loads.
            GlideApp.with(getContext()).load(picture).
                    thumbnail(.4f).
                    skipMemoryCache(true).
                    into(this);
        }
    }

    public void loadOfferQrCode(int partnerOfferId, String token) {
        // The offer path is appended to baseUrl() with no separator. The token travels in an
        // Authorization header of the form "Token <token>".
        GlideUrl glideUrl = new GlideUrl(RetrofitApiService.baseUrl() + "offers/" + partnerOfferId + "/qrcode", new LazyHeaders.Builder()
                .addHeader("Authorization", "Token " + token)
                .build());

        GlideApp.with(getContext())
                .load(glideUrl)
                .into(this);
    }


    public void displayFromAmazon(String picture) {

        // A random name in the app files directory keeps concurrent downloads apart. A finished
        // download then replaces the picture's one file, so each picture is kept once.
        final File fileDownload = new File(getContext().getFilesDir(), UUID.randomUUID().toString());
        // Slashes become underscores so the key maps to one flat file name; for example a/b.jpg
        // becomes a_b.jpg.
        final File pictureFile = new File(getContext().getFilesDir(), picture.replace('/', '_'));
        awsStorageManager.provideTransferUtility(getContext()).download(picture, fileDownload, new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // renameTo runs before stop is checked, so a completed download is moved into
                // place even while stopped. It is shown only when the rename succeeds and the view
                // is not stopped.
                if (state == TransferState.COMPLETED && fileDownload.renameTo(pictureFile) && !stop) {
                    loadFileWithCorner(pictureFile);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {

            }

            @Override
            public void onError(int id, Exception ex) {
                ex.printStackTrace();
                // Removes the partially written random-named file for this download.
                fileDownload.delete();
                Log.e("displayFromAmazon", "onError ex" + ex.getMessage());
            }
        });
    }

    public void onDestroy() {
        // Sets the same flag as ON_STOP; within this class only a later ON_START clears it again.
        stop = true;
    }

    public void loadFileWithCorner(@NotNull File file) {
        // This also resets the transforms to the radius-90 crop, overriding any smaller-corner
        // setting from earlier calls.
        requestOptions = requestOptions.transforms(new CenterCrop(), new RoundedCorners(90));
        GlideApp.with(getContext()).load(file).apply(requestOptions).into(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void start() {
        stop = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void stop() {
        stop = true;
    }
}
