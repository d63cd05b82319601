/*
 * Lets the user choose a lock-screen background from a grid of tiles. The first tile runs a
 * custom-image flow: a storage permission request, then a system image picker (request 0), then a
 * copy of the picked image into a temp file, then a 9:16 crop screen (request 3). After the crop,
 * the temp file is decoded, shown in the tile and saved as a Base64 PNG string with "CHK_Back" set
 * to 0. Every other tile gets its own listener, which is built with this activity. A banner ad and
 * an interstitial ad are loaded in onCreate and follow the activity lifecycle.
 */
package com.belvalix.couple.locks.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.belvalix.couple.locks.R;
import com.belvalix.couple.locks.config.AdUnitIds;
import com.belvalix.couple.locks.config.PreferenceStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Backgrounds extends PermissionActivity  {
	
	 
	SharedPreferences preferences;
	/**
	 * Set in onCreate before any tile can be tapped. The same path gets the picked image copy,
	 * goes to the crop screen as "image-path", and is decoded once the crop returns.
	 */
	private File tempPhotoFile;
	ImageView customWallpaperTile;
	
	/**
	 * Created in onCreate; onPause, onResume and onDestroy forward to it when it is not null.
	 */
	private AdView adView;
	private InterstitialAd interstitialAd;
	
	
	/**
	 * Compresses the bitmap to PNG, which is lossless, so the quality value 100 has no effect. The
	 * bytes are then Base64-encoded with DEFAULT flags, which insert line breaks into the output.
	 * The whole string is written to the debug log. A null bitmap throws at compress; the only
	 * caller catches that.
	 */
	public static String encodeBitmap(Bitmap bitmap) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
		String encodeImage = Base64.encodeToString(bos.toByteArray(),
				Base64.DEFAULT);
		Log.d("Image Log:", encodeImage);
		return encodeImage;
	}
	
	/**
	 * Copies until read returns -1, writing only the count each read returned. With a 2500-byte
	 * stream and full reads, that is writes of 1024, 1024 and 452 bytes. It neither flushes nor
	 * closes either stream, so the caller owns both.
	 */
	public static void copyStream ( InputStream is , OutputStream os ) throws IOException
    {
        
        final byte[] buf = new byte[1024];

        int read;

        while ( ( read = is.read ( buf ) ) != -1 )
        {
            os.write ( buf , 0 , read );
        }
    }
	
	 /**
	  * The result comes back to onActivityResult under request code 0, with the chosen image's
	  * content Uri in data.getData().
	  */
	 private void pickImage()
	    {
	        Intent intent = new Intent ( Intent.ACTION_PICK );

	        intent.setType ( "image/*" );
			startActivityForResult(intent,0);

	    }
	
	   /**
	    * Passes the temp file path, a scale flag and a 9:16 aspect ratio as extras. The result
	    * comes back under request code 3, where the same temp file is decoded.
	    */
	   private void startCrop()
	    {
	        Intent intent = new Intent ( this , CropImage.class );

	        intent.putExtra ( "image-path" , this.tempPhotoFile.getPath ( ) );

	        intent.putExtra ( "scale" , true );

	        intent.putExtra ( "aspectX" , 9 );

	        intent.putExtra ( "aspectY" , 16 );

	        this.startActivityForResult ( intent , 3 );
	    }


		@Override
		public void onPermissionGranted ( final int requestCode )
		{
			 // Any request code other than 200 is ignored here.
			 if ( requestCode == 200 )
			 {
			     this.pickImage();
			 }
		}

		/**
		 * A denial does nothing, so tapping the custom tile again simply repeats the permission
		 * request.
		 */
		@Override
		public void onPermissionDenied ( final int requestCode )
		{
		}

		@Override
	    protected void onActivityResult ( final int requestCode , final int resultCode , final Intent data )
	    {
	        // A cancelled or failed result returns here for both flows, before
	        // super.onActivityResult at the end is reached.
	        if ( resultCode != RESULT_OK ) return;

	        switch ( requestCode ) {
	            // The picked image arrives as a content Uri. It is copied into tempPhotoFile so
	            // that the crop screen can be given a plain file path.
	            case 0 :
	            {


	                 try
	                {
	                    // Both streams are closed, also when the copy fails; the output before
	                    // startCrop so the file is fully written when the crop screen reads it. If
	                    // anything throws, the error is only logged and no crop starts.
	                    try ( final InputStream is = getContentResolver().openInputStream(data.getData());
	                          final OutputStream os = new FileOutputStream ( this.tempPhotoFile ) )
	                    {
	                        copyStream ( is , os );
	                    }

	                    startCrop();
	                 }
	                 catch ( final Exception e )
	                 {
	                     Log.e("TAG", "Error while creating temp file", e);
	                 }

	                 break;
	            }
	            
	            
	            case 3 :
	            {

	                 // The path extra is checked only for null; its value is never used
	                 // afterwards. A null value returns early and also skips the super call.
	                 final String path = data.getStringExtra ( "image-path" );

	                 if ( path == null ) return;

	            	// decodeFile returns null if the file cannot be decoded. In that case
	            	// setImageBitmap(null) clears the tile, then encodeBitmap throws and the catch
	            	// below handles it, so nothing is stored and no toast appears.
	            	Bitmap bitmap= BitmapFactory.decodeFile(this.tempPhotoFile.getPath());
	            	
	            	
	            	       try{
	                    	  customWallpaperTile.setImageBitmap(bitmap);
	                          String encodedData = encodeBitmap(bitmap);
	                          // The encoded image is saved under "set_bit_wallpaper_all", and
	                          // "CHK_Back" is set to 0 straight after. Both use the application
	                          // context.
	                          PreferenceStore.putString(getApplicationContext(),"set_bit_wallpaper_all", encodedData);
	                          PreferenceStore.putInt(getApplicationContext(), "CHK_Back",0);
	                          Toast.makeText(getApplicationContext(),"Wallpaper set successfully!",Toast.LENGTH_SHORT).show();
						}catch(Exception  e){
							e.printStackTrace();
						}
	            	       
	                 break;
	            }
	        }

	        super.onActivityResult ( requestCode , resultCode , data );
	    }
		
		
	    /**
	     * Tile 1: the custom wallpaper. The storage grant (request code 200) opens the picker.
	     */
	    void pickCustomWallpaper()
	    {
	        requestStoragePermissions();
	    }

	    /**
	     * getActiveNetworkInfo returns null when no network is active, which is treated as
	     * offline.
	     */
	    private boolean isNetworkAvailable()
	    {
	        ConnectivityManager connectivityManager
	                = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE);
	        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	    }
	    
	    @Override
		public void onBackPressed() {
			// super runs first, so the activity is already finishing when a loaded interstitial is
			// shown. If the interstitial has not finished loading, back just closes the screen.
			super.onBackPressed();
			if (interstitialAd != null && interstitialAd.isLoaded()) {
            	interstitialAd.show();
            }
		}
		
		
		@Override
		protected void onCreate ( final Bundle savedInstanceState )
		{
			super.onCreate ( savedInstanceState );
			setContentView(R.layout.backgrounds);
			
			// Uses the root of external storage when it is mounted, and otherwise the app's
			// private files directory. Either way the file name is "temp_photo.jpg", so each pick
			// overwrites the previous copy.
			if ( Environment.MEDIA_MOUNTED.equals ( Environment.getExternalStorageState ( ) ) )
			{
			    this.tempPhotoFile = new File ( Environment.getExternalStorageDirectory ( ) , "temp_photo.jpg" );
			}
			else
			{
			    this.tempPhotoFile = new File ( getFilesDir ( ) , "temp_photo.jpg" );
			}
			
		        // Any exception during ad setup is swallowed. adView and interstitialAd may then
		        // be null or only partly set up, which is why the lifecycle methods check adView
		        // and onBackPressed checks interstitialAd for null.
		        try
	            {
			// Add a banner ad.
	        	adView = new AdView(this);
	        	adView.setAdSize(AdSize.BANNER);
	        	adView.setAdUnitId(AdUnitIds.BANNER_AD_UNIT_ID);
	            RelativeLayout rl =  (RelativeLayout) findViewById(R.id.adView);
	            
	            // When offline, the banner container is hidden, but the banner is still added and
	            // a load is still requested.
	            if(!isNetworkAvailable()) {
	            	rl.setVisibility(View.GONE);
	           }
	            
	            rl.addView(adView);
	            // One request object is shared by the banner and the interstitial load.
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
	            
				// Create the interstitial.
	   		   interstitialAd = new InterstitialAd(this);
	   		   interstitialAd.setAdUnitId(AdUnitIds.INTERSTITIAL_AD_UNIT_ID);
	  			// Load the interstitial.
	   		  interstitialAd.loadAd(adRequest);
	   		 
	   		 // Set the ad listener.
	   	
	   		 interstitialAd.setAdListener(new BackgroundsAdListener(this));
	            
	            }catch(Exception e){}
		
				
		        preferences = PreferenceManager.getDefaultSharedPreferences(this);
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				// Full display height in pixels, used to size every tile.
				int height = displaymetrics.heightPixels;
				TextView tv = (TextView) findViewById(R.id.txtNavText);
				// Loads the font from the app's assets by its file name.
				Typeface type = Typeface.createFromAsset(getAssets(),"FONT1.TTF"); 
				tv.setTypeface(type);
				 
				// customWallpaperTile is kept in a field because onActivityResult shows the cropped
				// image in it.
				customWallpaperTile = (ImageView) findViewById(R.id.backs1);
				LayoutParams params = customWallpaperTile.getLayoutParams();
				// The layout params are edited in place before the first layout pass, so no
				// setLayoutParams call follows. The double division is truncated to an int; for
				// example, 1921 / 2.5 = 768.4 becomes 768.
				params.height = (int) (height / 2.5);
				customWallpaperTile.setOnClickListener(new BackgroundsBackListener(this));
				 
				// Tiles 2 to 42 each get the same height as tile 1 and a separate listener
				// constructed with this activity. Each line looks up its view twice.
				findViewById(R.id.backs2).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs2).setOnClickListener(new BackgroundTileListener2(this));
					 
				findViewById(R.id.backs3).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs3).setOnClickListener(new SetTheme3Listener(this));
					 
				findViewById(R.id.backs4).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs4).setOnClickListener(new ThemeBg4Click(this));
					 
				findViewById(R.id.backs5).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs5).setOnClickListener(new ThemeBg5Click(this));
					 
				findViewById(R.id.backs6).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs6).setOnClickListener(new ThemeBg6Click(this));
					 
				findViewById(R.id.backs7).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs7).setOnClickListener(new ThemeBg7Click(this));
					 
				findViewById(R.id.backs8).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs8).setOnClickListener(new ThemeBg8Click(this));
					 
				findViewById(R.id.backs9).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs9).setOnClickListener(new ThemeBg9Click(this));
					 
				findViewById(R.id.backs10).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs10).setOnClickListener(new ThemeBg10ClickListener(this));
					 
				findViewById(R.id.backs11).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs11).setOnClickListener(new ThemeBg11ClickListener(this));
				
				findViewById(R.id.backs12).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs12).setOnClickListener(new ThemeBg12ClickListener(this));
					 
				findViewById(R.id.backs13).getLayoutParams().height = (int) (height / 2.5);
				findViewById(R.id.backs13).setOnClickListener(new ThemeBg13ClickListener(this));
						 
						findViewById(R.id.backs14).getLayoutParams().height = (int) (height / 2.5);
						findViewById(R.id.backs14).setOnClickListener(new ThemeBg14ClickListener(this));
							 
						findViewById(R.id.backs15).getLayoutParams().height = (int) (height / 2.5);
						findViewById(R.id.backs15).setOnClickListener(new ThemeBg15ClickListener(this));
								 
								findViewById(R.id.backs16).getLayoutParams().height = (int) (height / 2.5);
								findViewById(R.id.backs16).setOnClickListener(new ThemeBg16ClickListener(this));
									 
								findViewById(R.id.backs17).getLayoutParams().height = (int) (height / 2.5);
								findViewById(R.id.backs17).setOnClickListener(new ThemeBg17ClickListener(this));
										 
										findViewById(R.id.backs18).getLayoutParams().height = (int) (height / 2.5);
										findViewById(R.id.backs18).setOnClickListener(new ThemeBg18ClickListener(this));
											 
										findViewById(R.id.backs19).getLayoutParams().height = (int) (height / 2.5);
										findViewById(R.id.backs19).setOnClickListener(new BackgroundTileListener19(this));
												 
												findViewById(R.id.backs20).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs20).setOnClickListener(new BackgroundTileListener20(this));
													 
												findViewById(R.id.backs21).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs21).setOnClickListener(new BackgroundTileListener21(this));
														 
												findViewById(R.id.backs22).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs22).setOnClickListener(new BackgroundTileListener22(this));
												
												findViewById(R.id.backs23).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs23).setOnClickListener(new BackgroundTileListener23(this));		
										 
										findViewById(R.id.backs24).getLayoutParams().height = (int) (height / 2.5);
										findViewById(R.id.backs24).setOnClickListener(new BackgroundTileListener24(this));
											 
										findViewById(R.id.backs25).getLayoutParams().height = (int) (height / 2.5);
										findViewById(R.id.backs25).setOnClickListener(new BackgroundTileListener25(this));
												 
												findViewById(R.id.backs26).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs26).setOnClickListener(new BackgroundTileListener26(this));
												
												findViewById(R.id.backs27).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs27).setOnClickListener(new BackgroundTileListener27(this));		
												
												findViewById(R.id.backs28).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs28).setOnClickListener(new BackgroundTileListener28(this));		
												
												findViewById(R.id.backs29).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs29).setOnClickListener(new BackgroundTileListener29(this));	
												
												findViewById(R.id.backs30).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs30).setOnClickListener(new BackgroundTileListener30(this));	
												
												findViewById(R.id.backs31).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs31).setOnClickListener(new BackgroundTileListener31(this));	
												
												findViewById(R.id.backs32).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs32).setOnClickListener(new SetTheme32Listener(this));
												
												findViewById(R.id.backs33).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs33).setOnClickListener(new SetTheme33Listener(this));
												
												findViewById(R.id.backs34).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs34).setOnClickListener(new SetTheme34Listener(this));
												
												findViewById(R.id.backs35).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs35).setOnClickListener(new SetTheme35Listener(this));
												
												findViewById(R.id.backs36).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs36).setOnClickListener(new SetTheme36Listener(this));
												
												findViewById(R.id.backs37).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs37).setOnClickListener(new SetTheme37Listener(this));
												
												findViewById(R.id.backs38).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs38).setOnClickListener(new SetTheme38Listener(this));
												
												findViewById(R.id.backs39).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs39).setOnClickListener(new SetTheme39Listener(this));
												
												findViewById(R.id.backs40).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs40).setOnClickListener(new SetTheme40Listener(this));
												
												findViewById(R.id.backs41).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs41).setOnClickListener(new SetTheme41Listener(this));
												
												findViewById(R.id.backs42).getLayoutParams().height = (int) (height / 2.5);
												findViewById(R.id.backs42).setOnClickListener(new ThemeBg42Click(this));
		}
		
		
		/** Called before the activity is destroyed. */
		@Override
		public void onDestroy() {
			// The banner is destroyed before super.onDestroy. The null check covers the case where
			// ad setup failed before the view was created.
			if (adView != null) {
			  adView.destroy();
			}
			super.onDestroy();
		}

		/** Called when leaving the activity */
		@Override
		public void onPause() {
			if (adView != null) {
				// The banner is paused before super.onPause runs.
				adView.pause();
			}
			super.onPause();
		}

		/** Called when returning to the activity */
		@Override
		public void onResume() {
			// The order is the reverse of onPause: super.onResume runs first, then the banner
			// resumes.
			super.onResume();
			if (adView != null) {
				adView.resume();
			}
		}


}
