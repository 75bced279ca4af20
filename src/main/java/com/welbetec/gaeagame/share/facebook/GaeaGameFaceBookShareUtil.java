/*
 * Shares links, photos and Open Graph stories through the Facebook SDK's ShareDialog, and offers
 * static helpers that hand an image or video Uri to the Facebook app through an ACTION_SEND
 * chooser. Each dialog-based share method first calls facebookShare(), which builds a fresh
 * ShareDialog on the stored Activity and registers a callback on the stored CallbackManager. That
 * callback turns the SDK's success, cancel and error results into calls on the stored
 * IGaeaShareCallbackListener, using error code -1. Results reach it only when the host Activity
 * forwards onActivityResult to that same CallbackManager. shareLink, sharePhoto(Bitmap) and show
 * report thrown exceptions to the listener instead of rethrowing them.
 */
package com.welbetec.gaeagame.share.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGameUtil;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.utils.GaeaGameStringUtil;
import com.welbetec.gaeagame.lib.log.GaeaLog;
import com.welbetec.gaeagame.share.ShareParams;

import java.util.ArrayList;
import java.util.List;

public class GaeaGameFaceBookShareUtil {
    /**
     * Rebuilt from scratch on every shareLink call, so fields from an earlier share never carry
     * over.
     */
    private ShareLinkContent.Builder shareLinkContentBuilder;
    /**
     * Replaced on each facebookShare() call, so a share always shows on the dialog whose callback
     * was registered most recently.
     */
    ShareDialog shareDialog;
    public static final String TAG = "GaeaGameFaceBookShareUtil";

    public static final int SHARE_REQUEST_CODE = 0x111;
	
	/**
	 * The host must pass its onActivityResult data to this manager, or none of the registered
	 * share callbacks fire.
	 */
	CallbackManager mCallbackManager = null;
	Activity mActivity = null;
    /**
     * Must be set before any share runs, because the callbacks and error branches call it
     * directly.
     */
    IGaeaShareCallbackListener mPlatformActionListener;
    
	/**
	 * Leaves the listener unset and creates no dialog; call setPlatformActionListener before
	 * sharing, since every share method builds its own dialog anyway.
	 */
	public GaeaGameFaceBookShareUtil(Activity activity, CallbackManager callbackManager) {
		mCallbackManager = callbackManager;
		mActivity = activity;
	}
    
    /**
     * Builds and registers a dialog right away, although each share method still replaces it with
     * a new one.
     */
    public GaeaGameFaceBookShareUtil(Activity activity, CallbackManager callbackManager,
    		IGaeaShareCallbackListener listener) {
		mCallbackManager = callbackManager;
		mPlatformActionListener = listener;
		mActivity = activity;
		facebookShare();
	}
    
    /**
     * Creates a new ShareDialog bound to mActivity and registers a callback that forwards each
     * outcome to mPlatformActionListener as fixed strings, or as -1 plus the exception message on
     * error.
     */
    private void facebookShare(){
    	GaeaLog.i(TAG, "facebookShare");
    	shareDialog = new ShareDialog(mActivity);
    	shareDialog.registerCallback(mCallbackManager,
                new FacebookCallback<Sharer.Result>() {
                    @Override
                    public void onSuccess(Sharer.Result result) {
                    	GaeaLog.i(TAG, "onSuccess");
                    	mPlatformActionListener.onSuccess("onSuccess");
                    }

                    @Override
                    public void onCancel() {
                    	GaeaLog.i(TAG, "onCancel");
                    	mPlatformActionListener.onCancel("onCancel");
                    }

                    @Override
                    public void onError(FacebookException e) {
                    	GaeaLog.i(TAG, "onError");
                    	mPlatformActionListener.onError(-1, e.getMessage());
                    }
                });
    }
	
	
	/**
     * Facebook回调
     */
    
    @SuppressWarnings("unused")
    private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onCancel() {
            GaeaLog.e("NEW", "shareCallback Canceled");
            GaeaLog.i(TAG, "onCancel");
            mPlatformActionListener.onCancel("onCancel");
        }

        @Override
        public void onError(FacebookException error) {
            GaeaLog.i(TAG, "onError");
            mPlatformActionListener.onError(-1, error.getMessage());
           
        }
        @Override
        public void onSuccess(Sharer.Result result) {
            GaeaLog.i(TAG, "onSuccess");
            mPlatformActionListener.onSuccess("onSuccess");
        }

    };

 
    /**
     * Hands the image Uri to the Facebook app through a system chooser; failures are only logged,
     * because a static call has no listener to report them to.
     */
    public static void sharePhoto(Context context,Uri imageUri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            // Fixing the package limits the chooser to activities in the Facebook app that accept
            // ACTION_SEND.
            intent.setPackage("com.facebook.katana");
            context.startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
        	GaeaLog.e(TAG, e.getMessage());
        }
    }
    
 
    /**
     * Same flow as the static sharePhoto, but with a video MIME type.
     */
    public static void shareVideo(Context context,Uri videoUri) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, videoUri);
            intent.setType("video/*");
            intent.setPackage("com.facebook.katana");
            context.startActivity(Intent.createChooser(intent, "Share to"));
        } catch (Exception e) {
        	GaeaLog.e(TAG, e.getMessage());
        }
    }
    
    public void setPlatformActionListener(IGaeaShareCallbackListener platformActionListener) {
        this.mPlatformActionListener = platformActionListener;
    }
    
    /**
     * Shares a fixed sample book story. The preview property name passed to the content builder
     * must equal the key used in putObject ("book"), or the SDK cannot find the object to preview.
     * Exceptions are not caught here.
     */
    public void shareGraph(){
    	GaeaLog.i("GaeaGameFaceBookShare", "graphShare show");
    	facebookShare();
    	GaeaLog.i("GaeaGameFaceBookShare", " AccessToken.getCurrentAccessToken() :" + AccessToken.getCurrentAccessToken());
    	// Create an object
        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString("og:type", "books.book")
                .putString("og:title", "A Game of Thrones")
                .putString("og:description", "In the frozen wastes to the north of Winterfell, sinister and supernatural forces are mustering.")
                .putString("books:isbn", "0-553-57340-3")
                .build();

        // Create an action
        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType("books.reads")
                .putObject("book", object)
                .build();
        
        // Create the content
        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName("book")
                .setAction(action)
                .build();
        // Show the dialog
        shareDialog.show(content);
    }
    
    /**
     * Only non-empty fields from ShareParams are copied, so blank values leave the SDK defaults in
     * place. When ShareDialog.canShow(ShareLinkContent.class) is false, nothing is shown and the
     * listener is not called.
     */
    public void shareLink(ShareParams shareParams) {
        try {
        	GaeaLog.i(TAG, "show");
	    	facebookShare();
	    	shareLinkContentBuilder = new ShareLinkContent.Builder();
        	if(!GaeaGameStringUtil.isEmpty(shareParams.getTitle())){
        		shareLinkContentBuilder.setContentTitle(shareParams.getTitle());
        	}
        	if(!GaeaGameStringUtil.isEmpty(shareParams.getImageUrl())){
        		shareLinkContentBuilder.setImageUrl(Uri.parse(shareParams.getImageUrl()));
        	}
        	if(!GaeaGameStringUtil.isEmpty(shareParams.getDescription())){
        		shareLinkContentBuilder.setContentDescription(shareParams.getDescription());
        	}
        	
        	if(!GaeaGameStringUtil.isEmpty(shareParams.getContentUrl())){
        		shareLinkContentBuilder.setContentUrl(Uri.parse(shareParams.getContentUrl()));
        	}else{
        		// A content URL is always set, so a share with no URL still produces link content.
        		shareLinkContentBuilder.setContentUrl(Uri.parse("https://APPS.FACEBOOK.COM"));
        	}
        	
	        ShareLinkContent shareLinkContent=shareLinkContentBuilder.build();
	        if (ShareDialog.canShow(ShareLinkContent.class)) {
	        	shareDialog.show(shareLinkContent);
            }
        }catch(Exception e){
        	// Covers failures such as Uri.parse or build errors, reported with the same -1 code
        	// the dialog callback uses.
        	mPlatformActionListener.onError(-1, e.getMessage());
        }
    }
    
    /**
     * Reports a null bitmap as an error before any dialog is created. It wraps the bitmap as a
     * single SharePhoto and shows it only when the native share mode can display it; otherwise it
     * reports an error asking the user to open the app.
     */
    public void sharePhoto(android.graphics.Bitmap bitmap) {
    	try {
			if (bitmap == null){
				mPlatformActionListener.onError(-1, "Please put your photo!");
				return;
			}
			facebookShare();
	        
	        GaeaGameUtil.checkApkExist(mActivity,"com.facebook.katana");
	        if (ShareDialog.canShow(SharePhotoContent.class)) {
	        	GaeaLog.i(TAG, "sharePhoto show");
	            SharePhoto photo = new SharePhoto.Builder()
	                .setBitmap(bitmap)
	                .build();
	            List<SharePhoto> photos = new ArrayList<SharePhoto>();
	            photos.add(photo);
	            SharePhotoContent photoContent = new SharePhotoContent.Builder().addPhotos(photos).build();
	            // This checks the NATIVE mode specifically, so a photo share is refused whenever
	            // the app-based dialog is unavailable, even if another mode could show it.
	            if(shareDialog.canShow(photoContent, ShareDialog.Mode.NATIVE)){
	            	GaeaLog.i(TAG, "show sharePhoto");
	            	shareDialog.show(photoContent, ShareDialog.Mode.AUTOMATIC);
	            }else{
	            	mPlatformActionListener.onError(-1, "Please Open your Facebook, First");
	            }
	        }
    	} catch (Exception e) {
    		mPlatformActionListener.onError(-1, e.getMessage());
        }
    }
    
    /**
     * An empty url falls back to GaeaConfig.shareLinkUrl. The link is shown only in NATIVE mode;
     * when that mode is unavailable the listener gets -1 with a prompt to open the app.
     */
    public void show(String url) {
        try {
            if (GaeaGameStringUtil.isEmpty(url)) {
            	url = GaeaConfig.shareLinkUrl;
        	}
	        facebookShare();
	        if (ShareDialog.canShow(ShareLinkContent.class)) {
	        	GaeaLog.i(TAG, "show");
	        	ShareLinkContent linkContent = new ShareLinkContent.Builder()
		            .setContentUrl(Uri.parse(url)).build();
	            if (shareDialog.canShow(linkContent, ShareDialog.Mode.NATIVE)) {
	            	GaeaLog.i(TAG, "show NATIVE");
	            	shareDialog.show(linkContent, ShareDialog.Mode.NATIVE);
                } else {
                	mPlatformActionListener.onError(-1, "Please Open your Facebook, First");
 
                }
	        }
        }catch(Exception e){
        	mPlatformActionListener.onError(-1, e.getMessage());
        }
    }
	
}
