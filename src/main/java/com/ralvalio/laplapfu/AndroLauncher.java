/*
 * Hosts the libGDX game in an Android activity and does the platform work the game asks for
 * through AndroInterface. That work covers Google and Facebook sign-in, picking, cropping and
 * uploading a profile picture, Firebase user records, leaderboard reads, a chat input dialog,
 * in-app review, and interstitial ads from three networks. Sign-in results arrive in
 * onActivityResult or SDK callbacks and fill in the shared GdxGame player, and retrieveData then
 * merges that player with the stored record under Users. Most flows that change the player end by
 * saving it and restarting this activity with its own intent, so the game reloads. Calls that
 * touch Android UI run on the UI thread, and results for the game go back through
 * Gdx.app.postRunnable.
 */
package com.ralvalio.laplapfu;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import barsoosayque.libgdxoboe.OboeAudio;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.ralvalio.laplapfu.gdx.GdxGame;
import com.ralvalio.laplapfu.gdx.TargetGlide;
import com.ralvalio.laplapfu.gdx.mechanics.PlayerOnline;
import com.ralvalio.laplapfu.gdx.online.ChatOnline;
import com.ralvalio.laplapfu.gdx.screens.MainScreen;
import com.ralvalio.laplapfu.gdx.utils.CopyPlayer;
import com.ralvalio.laplapfu.gdx.utils.ShortenName;
import com.ralvalio.laplapfu.interfaces.AndroInterface;
import com.ralvalio.laplapfu.interfaces.LeaderBoardInterface;
import com.ralvalio.laplapfu.interfaces.MainScreenInterface;
import com.ralvalio.laplapfu.interfaces.OnlineInterface;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class AndroLauncher extends AndroidApplication implements AndroInterface {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the gallery pick and the
     * Google sign-in apart by these values, so they must differ from each other and from the crop
     * request code.
     */
    private static final int REQUEST_GALLERY_IMAGE = 3;
    private static final int RC_SIGN_IN = 5;
    private GdxGame gdxGame;
    private CallbackManager callbackManager;
    private ProfileTracker mProfileTracker;
    private DatabaseReference userDatabase;
    private FirebaseAnalytics mFirebaseAnalytics;
    private com.google.android.gms.ads.interstitial.InterstitialAd googleInter;
    private MaxInterstitialAd maxInter;
    /**
     * Created only on Android Q (API 29) and later; on older devices it stays null.
     */
    private static AppOpenManager appOpenManager;
    /**
     * Counts showAds calls; its parity decides which ad network showAds tries first.
     */
    private int adsCount = 0;
    private InterstitialAd facebookInter;

    @Override
    public AndroidAudio createAudio(Context context, AndroidApplicationConfiguration config) {
        // Replaces libGDX's default audio backend with Oboe-based audio that reads sound files
        // from the app's assets.
        return new OboeAudio(context.getAssets());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudienceNetworkAds.initialize(this);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        // The wakelock keeps the screen on while the game runs.
        config.useWakelock = true;
        // GdxGame gets this activity as its AndroInterface, which is how the game reaches the
        // methods below.
        gdxGame = new GdxGame(this);
        setContentView(initializeForView(gdxGame, config));
        // Every user record is a child of Users keyed by player id; saveUser, retrieveData,
        // loadPlayerData and both leaderboard reads use this reference.
        userDatabase = FirebaseDatabase.getInstance().getReference().child("Users");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        //MAX
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
            }
        });

        // Must exist before loginFacebook registers its callback on it and before onActivityResult
        // hands results to it.
        callbackManager = CallbackManager.Factory.create();
        // The three interstitials are only created here; loading happens later in loadAllAds.
        maxInter = new MaxInterstitialAd(this.getString(R.string.maxinter), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOpenManager = new AppOpenManager(this);
        }
        facebookInter = new InterstitialAd(this, this.getString(R.string.fb_inter_ads));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are routed in two stages: this switch handles the gallery and crop codes, then
        // every result is offered to the Facebook callback manager, and only results it does not
        // consume reach the Google sign-in check.
        switch (requestCode) {
            case REQUEST_GALLERY_IMAGE:
                if (resultCode == RESULT_OK) {
                    // A picked image is not used directly; it goes into the cropper with an oval,
                    // fixed-ratio crop, and that result comes back here under the crop request
                    // code.
                    CropImage.activity(data.getData())
                            .setCropShape(CropImageView.CropShape.OVAL)
                            .setFixAspectRatio(true)
                            .setGuidelines(CropImageView.Guidelines.ON)
                            .start(this);
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    // A successful crop yields a file Uri that glideIt loads and then either
                    // uploads or stores locally.
                    glideIt(result.getUri());
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    result.getError();
                }
                break;
        }
        // Returns early when the Facebook SDK handled the result, so Google sign-in handling is
        // skipped for that request.
        if (callbackManager.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    /**
     * getResult throws ApiException when sign-in failed or was cancelled; that exception is
     * swallowed, so the player stays signed out and no loading starts.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            getGmailInfo(account);
        } catch (ApiException e) {
        }
    }

    /**
     * Fills the shared player from the Google account and marks it logged in. The 2000 money is a
     * starting amount that retrieveData replaces when a stored record exists. The picture is set
     * only when the account has a photo; otherwise the earlier picUri stays.
     */
    private void getGmailInfo(GoogleSignInAccount account) {
        if (account != null) {
            gdxGame.getPlayer().setName(ShortenName.execute(account.getDisplayName()));
            gdxGame.getPlayer().setId(account.getId());
            if (account.getPhotoUrl() != null) {
                gdxGame.getPlayer().setPicUri(account.getPhotoUrl().toString());
            }
            gdxGame.getPlayer().setMoney(2000);
            gdxGame.getPlayer().setLogged(true);
            retrieveData();
        }
    }

    /**
     * Decodes the cropped image through Glide at a 350 by 350 override, then createScaledBitmap
     * forces exactly 350 by 350. A logged-in player's picture is uploaded; for anyone else it is
     * written locally and the main screen is rebuilt so the new picture shows.
     */
    private void glideIt(Uri data) {
        Glide.with(this)
                .asBitmap()
                .load(data)
                .apply(new RequestOptions().override(350, 350))
                .into(new TargetGlide() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap resized = Bitmap.createScaledBitmap(resource, 350, 350, false);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // These quality-100 JPEG bytes are used only for the local file; uploadPic
                        // compresses its own copy at quality 75.
                        resized.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                        if (gdxGame.getPlayer().isLogged()) {
                            uploadPic(resized);
                        } else {
                            // Posted to the game thread so the file write and the screen change
                            // happen there; false in writeBytes overwrites any earlier pic.jpeg
                            // instead of appending.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    Gdx.files.local("pic.jpeg").writeBytes(byteArrayOutputStream.toByteArray(), false);
                                    gdxGame.setScreen(new MainScreen(gdxGame));
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows the loading notice, then uploads the bitmap as the player id plus .jpg under
     * PlayerPic2022, so each player has one picture file and a later upload replaces it. On
     * success it fetches the download URL, stores it as picUri, saves the player and restarts the
     * activity; a failed URL fetch ends in uploadFailed.
     */
    private void uploadPic(Bitmap resized) {
        if (gdxGame.getMainScreenInterface() != null) {
            gdxGame.getMainScreenInterface().loading();
        }
        StorageReference storage = FirebaseStorage.getInstance().getReference().child("PlayerPic2022").child(gdxGame.getPlayer().getId() + ".jpg");
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        resized.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
        UploadTask task = storage.putBytes(byteArrayOutputStream.toByteArray());
        task.addOnSuccessListener(taskSnapshot -> storage.getDownloadUrl().addOnCompleteListener(urlTask -> {
            if (!urlTask.isSuccessful()) {
                uploadFailed();
                return;
            }
            String downloadUrl = urlTask.getResult().toString();
            gdxGame.getPlayer().setPicUri(Uri.parse(downloadUrl).toString());
            gdxGame.savePlayer();
            AndroLauncher.this.finish();
            AndroLauncher.this.startActivity(getIntent());
        }));
        // Runs alongside the success listener above and acts only when the upload itself failed,
        // so a success is handled once.
        task.addOnCompleteListener(upload -> {
            if (!upload.isSuccessful()) {
                uploadFailed();
            }
        });
    }

    /**
     * Ends the loading notice of a failed upload; the picture stays as it was.
     */
    private void uploadFailed() {
        if (gdxGame.getMainScreenInterface() != null) {
            gdxGame.getMainScreenInterface().doneLoading("Upload Failed");
        }
    }


    @Override
    public void saveUser(PlayerOnline playerOnline) {
        // Writes the whole object at Users/uid, replacing whatever record was there.
        userDatabase.child(playerOnline.getUid()).setValue(playerOnline);
    }

    @Override
    public void loginFacebook() {
        // Runs on the UI thread because the login manager starts a login activity; its result
        // returns through onActivityResult into callbackManager, which then invokes the callback
        // registered here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logInWithReadPermissions(AndroLauncher.this, Collections.singletonList("public_profile"));
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Right after login the current profile can still be missing; a tracker
                        // then waits for the profile to change, reads the details and stops
                        // itself, so it acts once.
                        if (Profile.getCurrentProfile() == null) {
                            mProfileTracker = new ProfileTracker() {
                                @Override
                                protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                                    getFaceBookDetail();
                                    mProfileTracker.stopTracking();
                                }
                            };
                        } else {
                            getFaceBookDetail();
                        }
                    }

                    // Cancel and error leave the player as it was and start no loading.
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });

            }
        });
    }

    /**
     * Performs the same fill-in as getGmailInfo, but from the current Facebook profile with a 300
     * by 300 picture URI; it is called only once a current profile is present.
     */
    private void getFaceBookDetail() {
        gdxGame.getPlayer().setName(ShortenName.execute(Profile.getCurrentProfile().getName()));
        gdxGame.getPlayer().setPicUri(Profile.getCurrentProfile().getProfilePictureUri(300, 300).toString());
        gdxGame.getPlayer().setId(Profile.getCurrentProfile().getId());
        gdxGame.getPlayer().setLogged(true);
        gdxGame.getPlayer().setMoney(2000);
        retrieveData();
    }

    //retrieve data from firebase
    @Override
    public void retrieveData() {
        if (gdxGame.getMainScreenInterface() != null) {
            gdxGame.getMainScreenInterface().loading();
            userDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (gdxGame.getPlayer().isLogged()) {
                        if (!dataSnapshot.hasChild(gdxGame.getPlayer().getId())) {
                            userDatabase.child(gdxGame.getPlayer().getId()).setValue(CopyPlayer.getPlayerOnline(gdxGame.getPlayer()));
                        } else {
                            PlayerOnline playerOnline = dataSnapshot.child(gdxGame.getPlayer().getId()).getValue(PlayerOnline.class);
                            gdxGame.setPlayer(CopyPlayer.getPlayer(playerOnline));
                        }
                        gdxGame.savePlayer();
                        gdxGame.getMainScreenInterface().doneLoading("Finished Loading");
                        AndroLauncher.this.finish();
                        AndroLauncher.this.startActivity(getIntent());
                    }

                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    if (gdxGame.getPlayer().isLogged()) {
                        gdxGame.getMainScreenInterface().doneLoading("Finished Loading");
                        AndroLauncher.this.finish();
                        AndroLauncher.this.startActivity(getIntent());
                    }
                }
            });
        }
    }

    @Override
    public void reviewApp() {
        // Asks the Play Core review manager for a review flow and launches it only when that
        // request succeeds; the completion of the flow triggers no action.
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(request -> {
            if (request.isSuccessful()) {
                manager.launchReviewFlow(this, request.getResult()).addOnCompleteListener(flow -> {
                });
            }
        });
    }


    @Override
    public void choosePhoto() {
        Dexter.withContext(AndroLauncher.this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            Intent photoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            startActivityForResult(photoIntent, REQUEST_GALLERY_IMAGE);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
                        // Continuing the request after a rationale prompt lets the permission
                        // dialog show again instead of ending the check.
                        permissionToken.continuePermissionRequest();
                    }
                }).check();
    }

    @Override
    public void loginGmail() {
        AndroLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .build();
                GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(AndroLauncher.this, gso);
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    @Override
    public void logout() {
        PlayerOnline p = new PlayerOnline();
        p.setName("anonymous");
        p.setUid(UUID.randomUUID().toString());
        p.setBestHands("No Record");
        p.setLogged(false);
        gdxGame.setPlayer(CopyPlayer.getPlayer(p));
        gdxGame.savePlayer();
        this.finish();
        startActivity(getIntent());
    }

    @Override
    public void loadPlayerData() {
        userDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (gdxGame.getPlayer().isLogged()) {
                    if (snapshot.hasChild(gdxGame.getPlayer().getId())) {
                        PlayerOnline p = snapshot.child(gdxGame.getPlayer().getId()).getValue(PlayerOnline.class);
                        gdxGame.setPlayer(CopyPlayer.getPlayer(p));
                    }
                    gdxGame.setLoaded(true);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                gdxGame.setLoaded(true);
            }
        });
    }

    @Override
    public void getLeaderBoard(LeaderBoardInterface leaderBoardInterface) {
        List<PlayerOnline> playlist = new ArrayList<>();
        userDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot shot : snapshot.getChildren()) {
                    PlayerOnline p = shot.getValue(PlayerOnline.class);
                    if (p.getMoneys() > 0 && p.getWins() + p.getLose() > 50) {
                        playlist.add(p);
                    }
                }
                Collections.sort(playlist);
                // Trims to 25 by collecting indexes from the end down to 25 and removing them; for
                // example, 30 entries collect indexes 29 to 25 and leave indexes 0 to 24.
                if (playlist.size() > 25) {
                    List<PlayerOnline> sublist = new ArrayList<>();
                    for (int j = playlist.size() - 1; j >= 25; j--) {
                        sublist.add(playlist.get(j));
                    }
                    playlist.removeAll(sublist);
                }
                leaderBoardInterface.updateLeaderboard(playlist);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // A failed read reports a connection error instead of an empty list.
                leaderBoardInterface.connectionError();
            }
        });
    }

    @Override
    public void getTopPlayer(MainScreenInterface mainScreenInterface) {
        List<PlayerOnline> playlist = new ArrayList<>();
        userDatabase.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                for (DataSnapshot shot : snapshot.getChildren()) {
                    PlayerOnline p = shot.getValue(PlayerOnline.class);
                    if (p.getMoneys() > 0 && p.getWins() + p.getLose() > 50) {
                        playlist.add(p);
                    }
                }
                Collections.sort(playlist);
                if (!playlist.isEmpty()) {
                    mainScreenInterface.showTopPlayer(playlist.get(0));
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void chat(OnlineInterface onlineInterface, String id) {
        AndroLauncher.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroLauncher.this);
                final EditText edittext = new EditText(AndroLauncher.this);
                builder.setTitle("Chat");
                builder.setView(edittext);
                DialogInterface.OnClickListener submit = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (edittext.length() > 0) {
                            ChatOnline chatOnline = new ChatOnline();
                            chatOnline.setId(id);
                            // Newlines and carriage returns are stripped so a message always stays
                            // on one line.
                            chatOnline.setText(edittext.getText().toString().replace("\n", "").replace("\r", ""));
                            // sendObject runs on the game thread through postRunnable, not on the
                            // UI thread that handles the dialog click.
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    onlineInterface.sendObject(chatOnline);
                                }
                            });
                            dialog.dismiss();
                        }
                    }
                };
                // The button's own click listener is set after show, so the dialog does not close by
                // itself on an empty Submit.
                AlertDialog shown = builder.setPositiveButton("Submit", null).show();
                shown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> submit.onClick(shown, DialogInterface.BUTTON_POSITIVE));
            }
        });
    }

    @Override
    public void loadAllAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (googleInter == null) {
                    loadGoogleAds();
                }
                if (!facebookInter.isAdLoaded()) {
                    facebookInter.loadAd();
                }
                if (!maxInter.isReady()) {
                    maxInter.loadAd();
                }
            }
        });
    }

    /**
     * A loaded ad is kept in googleInter; a failed load leaves it null, so the next loadAllAds
     * call tries again.
     */
    private void loadGoogleAds() {
        AdRequest adRequest = new AdRequest.Builder().build();
        com.google.android.gms.ads.interstitial.InterstitialAd.load(this, this.getString(R.string.google_inter_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        googleInter = interstitialAd;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        googleInter = null;
                    }
                });
    }

    @Override
    public void showAds() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adsCount % 2 == 0) {
                    if (googleInter != null) {
                        googleInter.show(AndroLauncher.this);
                        // A Google interstitial can be shown only once, so the reference is
                        // dropped and loadAllAds must fetch a new one.
                        googleInter = null;
                    } else if (facebookInter.isAdLoaded()) {
                        facebookInter.show();
                    } else if (maxInter.isReady()) {
                        maxInter.showAd();
                    }
                } else {
                    if (facebookInter.isAdLoaded()) {
                        facebookInter.show();
                    } else if (googleInter != null) {
                        googleInter.show(AndroLauncher.this);
                        googleInter = null;
                    } else if (maxInter.isReady()) {
                        maxInter.showAd();
                    }
                }
                adsCount++;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the game after the activity is destroyed; this also happens on each
        // self-restart done through finish and startActivity.
        gdxGame.dispose();
    }
}
