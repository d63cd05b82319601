/*
 * Lets the user pick two photos, crop them and compose each one into a masked, framed image that
 * LockScreenActivity later reads from IMG_ONE and IMG_TWO. A picked image (request 1) is copied
 * into tempFile and handed to CropImage (request 3). The cropped result is kept in memory and
 * stored raw as IMG_ONE_OR or IMG_TWO_OR. composeFirstPhoto or composeSecondPhoto then masks it
 * with the shape chosen in PASS_SHAPE and stores the composite. setShape changes that shape and
 * re-composes each photo whose CHKIMG flag is set, and the ads set up in onCreate follow the
 * activity's pause, resume and destroy.
 */
package com.belvalix.couple.locks.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdUnitIds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SetCouplePhotoActivity extends PermissionActivity {

    /**
     * PNG is lossless, so the quality of 100 has no effect; DEFAULT encoding inserts line breaks,
     * which the DEFAULT decode accepts.
     */
    public static String encodeBase64Image(Bitmap imageBitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        imageBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        String encodedImage = Base64.encodeToString(outputStream.toByteArray(),
                Base64.DEFAULT);
        Log.d("Image Log:", encodedImage);
        return encodedImage;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1, and a read of zero bytes simply loops
     * again. Neither stream is closed here, so the caller owns both.
     */
    public static void copyStream(InputStream inputStream,
                                  OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[1024];
        while (true) {
            int readBytes = inputStream.read(buffer);
            if (readBytes == -1) {
                return;
            }
            outputStream.write(buffer, 0, readBytes);
        }
    }

    LinearLayout shapeLayout;
    /**
     * selectedView decides which of the two photo views receives the next crop result in
     * onActivityResult, where it is compared by reference.
     */
    ImageView photoView1, photoView2, selectedView;
    /**
     * Cropped originals from this session; while they are null, the compose methods fall back to
     * the stored IMG_ONE_OR or IMG_TWO_OR.
     */
    Bitmap photo1Bitmap, photo2Bitmap;
    SharedPreferences prefs;
    /**
     * One scratch file serves both photos: the picked image is copied here and the crop is read
     * back from here, so a second pick overwrites the first.
     */
    private File tempFile;
    private AdView adView;
    private InterstitialAd interstitialAd;

    /**
     * Counterpart to encodeBase64Image; BitmapFactory returns null when the bytes are not an
     * image.
     */
    public static Bitmap decodeBase64Image(String encodedImage) {
        byte[] decodedBytes = Base64.decode(encodedImage, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0,
                decodedBytes.length);
    }

    /**
     * Request code 1 routes the chosen image's Uri to the copy-and-crop branch of
     * onActivityResult.
     */
    private void launchPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Passes tempFile's path with equal aspectX and aspectY extras of 4; request code 3 brings the
     * result back to onActivityResult.
     */
    private void startCrop() {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", tempFile.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 4);
        intent.putExtra("aspectY", 4);
        startActivityForResult(intent, 3);
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, so that case counts as
     * offline.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        return (networkInfo != null && networkInfo.isConnected());
    }

    // Masks the photo to the selected shape, adds the frames and stores the result.
    public void composeFirstPhoto(ImageView photoView, Bitmap providedBitmap) {
        int frameResId;
        int allMarginedFrameResId;
        Bitmap borderBitmap;
        Bitmap shapeBitmap;
        Bitmap photoBitmap = providedBitmap;
        Bitmap overlayBitmap;

        // With no bitmap passed in, the raw crop saved as IMG_ONE_OR is used; if there is none,
        // the user sees a toast and nothing is stored.
        if (photoBitmap == null) {
            String photoBase64 = prefs.getString("IMG_ONE_OR", null);
            if (photoBase64 == null) {
                Toast.makeText(this, "Please take image first",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            photoBitmap = decodeBase64Image(photoBase64);
        }

        // PASS_SHAPE, 1 to 4 with a default of 1, picks a mask, a male border and an overlay frame
        // that belong together.
        switch (prefs.getInt("PASS_SHAPE", 1)) {
            case 1:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_1);
                frameResId = R.drawable.frame_1_male;
                allMarginedFrameResId = R.drawable.frame;
                break;
            case 2:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_2);
                frameResId = R.drawable.frame_2_male;
                allMarginedFrameResId = R.drawable.frame2;
                break;
            case 3:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_3);
                frameResId = R.drawable.frame_3_male;
                allMarginedFrameResId = R.drawable.frame3;
                break;
            case 4:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_4);
                frameResId = R.drawable.frame_4_male;
                allMarginedFrameResId = R.drawable.frame4;
                break;
            default:
                shapeBitmap = null;
                frameResId = 0;
                allMarginedFrameResId = 0;
                break;
        }

        // The photo is stretched without filtering to the mask's exact size, which forces the
        // mask's aspect ratio on it. The overlay frame is scaled the same way, so all three layers
        // line up at (0,0).
        Bitmap scaledPhoto = Bitmap.createScaledBitmap(photoBitmap,
                shapeBitmap.getWidth(), shapeBitmap.getHeight(), false);
        Bitmap maskedPhoto = Bitmap.createBitmap(shapeBitmap.getWidth(),
                shapeBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        overlayBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        allMarginedFrameResId), maskedPhoto.getWidth(),
                maskedPhoto.getHeight(), false);
        // Order matters: the photo is drawn first, then the mask with DST_IN keeps photo pixels
        // only where the mask is opaque, then the frame is drawn normally on top.
        Canvas tempCanvas = new Canvas(maskedPhoto);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(scaledPhoto, 0.0f, 0.0f, null);
        tempCanvas.drawBitmap(shapeBitmap, 0.0f, 0.0f, p);
        tempCanvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
        p.setXfermode(null);

        borderBitmap = BitmapFactory.decodeResource(getResources(),
                frameResId);
        // The composite takes the border's size, while the masked photo is shrunk by 30 px and
        // drawn at (15,15). With a 400x400 mask, the photo becomes 370x370 and ends at 385, which
        // leaves 15 px of border on each side when the border is also 400x400.
        Bitmap composedBitmap = Bitmap.createBitmap(borderBitmap.getWidth(),
                borderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap resizedPhoto = Bitmap.createScaledBitmap(maskedPhoto,
                maskedPhoto.getWidth() - 30, maskedPhoto.getHeight() - 30,
                false);
        tempCanvas = new Canvas(composedBitmap);
        tempCanvas.drawBitmap(borderBitmap, 0.0f, 0.0f, null);
        tempCanvas.drawBitmap(resizedPhoto, 15.0f, 15.0f, null);

        // commit writes synchronously, so the composite LockScreenActivity will show is stored
        // before the view is updated.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IMG_ONE", encodeBase64Image(composedBitmap));
        editor.commit();
        photoView.setImageBitmap(composedBitmap);
    }

    /**
     * Follows the same steps as composeFirstPhoto, but reads IMG_TWO_OR, uses the female borders
     * and stores the result as IMG_TWO. Any change to one method's geometry has to be made in the
     * other as well, or the two photos stop matching.
     */
    public void composeSecondPhoto(ImageView photoView, Bitmap providedBitmap) {
        int frameResId;
        int allMarginedFrameResId;
        Bitmap borderBitmap;
        Bitmap shapeBitmap;
        Bitmap photoBitmap = providedBitmap;
        Bitmap overlayBitmap;

        if (photoBitmap == null) {
            String photoBase64 = prefs.getString("IMG_TWO_OR", null);
            if (photoBase64 == null) {
                Toast.makeText(this, "Please take image first",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            photoBitmap = decodeBase64Image(photoBase64);
        }

        switch (prefs.getInt("PASS_SHAPE", 1)) {
            case 1:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_1);
                frameResId = R.drawable.frame_1_female;
                allMarginedFrameResId = R.drawable.frame;
                break;
            case 2:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_2);
                frameResId = R.drawable.frame_2_female;
                allMarginedFrameResId = R.drawable.frame2;
                break;
            case 3:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_3);
                frameResId = R.drawable.frame_3_female;
                allMarginedFrameResId = R.drawable.frame3;
                break;
            case 4:
                shapeBitmap = BitmapFactory.decodeResource(getResources(),
                        R.drawable.mask_4);
                frameResId = R.drawable.frame_4_female;
                allMarginedFrameResId = R.drawable.frame4;
                break;
            default:
                shapeBitmap = null;
                frameResId = 0;
                allMarginedFrameResId = 0;
                break;
        }

        Bitmap scaledPhoto = Bitmap.createScaledBitmap(photoBitmap,
                shapeBitmap.getWidth(), shapeBitmap.getHeight(), false);
        Bitmap maskedPhoto = Bitmap.createBitmap(shapeBitmap.getWidth(),
                shapeBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        overlayBitmap = Bitmap.createScaledBitmap(
                BitmapFactory.decodeResource(getResources(),
                        allMarginedFrameResId), maskedPhoto.getWidth(),
                maskedPhoto.getHeight(), false);
        Canvas tempCanvas = new Canvas(maskedPhoto);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        tempCanvas.drawBitmap(scaledPhoto, 0.0f, 0.0f, null);
        tempCanvas.drawBitmap(shapeBitmap, 0.0f, 0.0f, p);
        tempCanvas.drawBitmap(overlayBitmap, 0.0f, 0.0f, null);
        p.setXfermode(null);

        borderBitmap = BitmapFactory.decodeResource(getResources(),
                frameResId);
        Bitmap composedBitmap = Bitmap.createBitmap(borderBitmap.getWidth(),
                borderBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Bitmap resizedPhoto = Bitmap.createScaledBitmap(maskedPhoto,
                maskedPhoto.getWidth() - 30, maskedPhoto.getHeight() - 30,
                false);
        tempCanvas = new Canvas(composedBitmap);
        tempCanvas.drawBitmap(borderBitmap, 0.0f, 0.0f, null);
        tempCanvas.drawBitmap(resizedPhoto, 15.0f, 15.0f, null);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("IMG_TWO", encodeBase64Image(composedBitmap));
        editor.commit();
        photoView.setImageBitmap(composedBitmap);
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // Only request 200 opens the picker; other granted codes are ignored.
        switch (requestCode) {
            case 200:
                launchPicker();
                break;
        }
    }

    /**
     * A denial leaves the screen unchanged.
     */
    @Override
    public void onPermissionDenied(int requestCode) {
    }

    /**
     * Re-composes from the cropped bitmaps held in memory or, when those are null, from the stored
     * originals. A photo whose CHKIMG flag is 0, the default, has never been cropped and is
     * skipped.
     */
    public void refreshPhotos() {
        if (prefs.getInt("CHKIMG1", 0) == 1) {
            composeFirstPhoto(photoView1, photo1Bitmap);
        }
        if (prefs.getInt("CHKIMG2", 0) == 1) {
            composeSecondPhoto(photoView2, photo2Bitmap);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // Any result but RESULT_OK skips everything, including the super call.
        if (resultCode == RESULT_OK) {
            Bitmap cropBitmap;
            switch (requestCode) {
                case 1:
                    // Both streams are closed, also when the copy fails.
                    try {
                        try (InputStream inputStream = getContentResolver()
                                .openInputStream(intent.getData());
                             FileOutputStream outputStream = new FileOutputStream(
                                tempFile)) {
                            copyStream(inputStream, outputStream);
                        }
                        // The crop starts only after the copy succeeds; on failure the error is
                        // logged and no crop is started.
                        startCrop();
                    } catch (Exception e) {
                        Log.e("Tag", "Error while creating temp file", e);
                    }
                    break;

                // Request 2 skips the copy and crops whatever is already in tempFile.
                case 2:
                    startCrop();
                    break;

                case 3:
                    // The image-path extra is only checked for presence, and the bitmap itself is
                    // decoded from tempFile. When the extra is missing, the method returns early
                    // and skips the super call.
                    String cropPath = intent.getStringExtra("image-path");

                    if (cropPath != null) {
                        cropBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                        SharedPreferences.Editor editor;

                        // Each branch stores its flag and the raw crop before composing, so
                        // refreshPhotos and later shape changes can rebuild the photo from
                        // IMG_ONE_OR or IMG_TWO_OR.
                        if (selectedView == photoView1) {
                            photo1Bitmap = cropBitmap;
                            editor = prefs.edit();
                            editor.putInt("CHKIMG1", 1);
                            editor.putString("IMG_ONE_OR", encodeBase64Image(cropBitmap));
                            editor.commit();
                            composeFirstPhoto(selectedView, photo1Bitmap);
                        }

                        if (selectedView == photoView2) {
                            photo2Bitmap = cropBitmap;
                            editor = prefs.edit();
                            editor.putInt("CHKIMG2", 1);
                            editor.putString("IMG_TWO_OR", encodeBase64Image(cropBitmap));
                            editor.commit();
                            composeSecondPhoto(selectedView, photo2Bitmap);
                        }
                    } else {
                        return;
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first; the interstitial is then shown only if
        // it has finished loading.
        super.onBackPressed();
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_couple_photo_activity);

        // Any exception during ad setup is swallowed so the rest of onCreate still runs; adView
        // stays null only if its constructor failed.
        try {
            adView = new AdView(this);

            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(AdUnitIds.BANNER_AD_UNIT_ID);

            RelativeLayout layout = (RelativeLayout) findViewById(R.id.adView);

            // When offline, the banner container is hidden, but the ad is still added and
            // requested.
            if (!isNetworkConnected()) {
                layout.setVisibility(View.GONE);
            }
            layout.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

            // The interstitial reuses the banner's AdRequest and loads right away, so it can be
            // ready when back is pressed.
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AdUnitIds.INTERSTITIAL_AD_UNIT_ID);
            interstitialAd.loadAd(adRequest);
            interstitialAd.setAdListener(new SetCouplePhotoAdListener(this));

        } catch (Exception e) {
        }


        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The views are sized as on the lock screen, at half the screen width plus 100 px, so the
        // preview matches what the lock screen shows.
        int screenWidth = displayMetrics.widthPixels;
        photoView1 = (ImageView) findViewById(R.id.imgPhoto1);
        photoView2 = (ImageView) findViewById(R.id.imgPhoto2);

        photoView1.getLayoutParams().height = screenWidth / 2;
        photoView1.getLayoutParams().height += 100;

        photoView2.getLayoutParams().height = screenWidth / 2;
        photoView2.getLayoutParams().height += 100;

        // Shows the last composed photos, not the raw crops.
        String photo1Base64 = prefs.getString("IMG_ONE", null);

        if (photo1Base64 != null) {
            photoView1.setImageBitmap(decodeBase64Image(photo1Base64));
        }

        String photo2Base64 = prefs.getString("IMG_TWO", null);

        if (photo2Base64 != null) {
            photoView2.setImageBitmap(decodeBase64Image(photo2Base64));
        }

        shapeLayout = (LinearLayout) findViewById(R.id.libSetPass);
        // CHK_THEME holds a drawable resource id, bg_1 when unset, which is the same value the
        // lock screen uses for its background.
        shapeLayout.setBackgroundResource(prefs.getInt("CHK_THEME",
                R.drawable.bg_1));

        photoView1.setOnClickListener(new ChooseFirstPhotoClick(this));

        photoView2.setOnClickListener(new ChooseSecondPhotoClick(this));

        // tempFile goes in the external storage root when that storage is mounted, and in the
        // app's private files directory otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
    }

    @Override
    public void onDestroy() {
        // adView is null when ad setup failed before the view was created.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Maps the tapped shape view to PASS_SHAPE 1 to 4 and commits it; an unknown id commits no
     * change but still re-composes. Photos whose CHKIMG flag is set are rebuilt with the new shape
     * straight away.
     */
    public void setShape(View selectedImageView) {
        SharedPreferences.Editor editor = prefs.edit();

        switch (selectedImageView.getId()) {
            case R.id.imgShape1:
                editor.putInt("PASS_SHAPE", 1);
                break;
            case R.id.imgShape2:
                editor.putInt("PASS_SHAPE", 2);
                break;
            case R.id.imgShape3:
                editor.putInt("PASS_SHAPE", 3);
                break;
            case R.id.imgShape4:
                editor.putInt("PASS_SHAPE", 4);
                break;
        }
        editor.commit();
        refreshPhotos();
    }
}
