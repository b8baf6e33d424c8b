/*
 * Profile editing screen: once the view is ready it binds the layout's views, takes the user
 * presenter from the state manager, and fills in name, email, last-update text and avatar. Taps
 * open dialogs for changing name or email, choosing or removing an avatar, and archiving the
 * profile. Each change goes to the presenter with an error callback, and on success the view work
 * is posted to the UI thread, usually ending in refreshProfileInfo. Avatar sources pass through
 * runtime permission requests and activity results, keyed by four request codes, and end in
 * uploadAvatar.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.renrovel.HWSDK.CameraHWPermissionRequest;
import com.renrovel.HWSDK.ExternalStorageReadHWPermissionRequest;
import com.renrovel.HWSDK.HWCore;
import com.renrovel.HWSDK.HWError;
import com.renrovel.HWSDK.HWImage;
import com.renrovel.HWSDK.HWResources;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.CustomEditTextWithIcon;

public class ProfileEditFragment extends PageFragment {

    /**
     * Request codes for the two permission prompts and the two activity launches;
     * onRequestPermissionsResult and onActivityResult tell results apart only by these values, so
     * they must stay distinct.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 1890;
    public static final int REQUEST_STORAGE_PERMISSION = 1891;
    public static final int REQUEST_CAMERA_CAPTURE = 1888;
    public static final int REQUEST_PICK_IMAGE = 1889;
    /**
     * User presenter taken from the state manager in onViewReady; every dialog, refresh and upload
     * reads and writes profile data through it, so it is null before that point.
     */
    public HWUserPresenter mUserInfo;
    public CameraHWPermissionRequest mCameraRequest;
    public ExternalStorageReadHWPermissionRequest mReadExtPermRequest;

    /**
     * View references filled in by bindViews and null until it runs.
     */
    public ImageView mImgPhoto;
    public TextView mUsername;
    public TextView mUserMail;
    public TextView mPageTitle;
    public TextView mLastUpdateText;
    public LinearLayout mLinearLayoutAlertDeletUserYes;
    public LinearLayout mLinearLayoutEditUserName;
    public LinearLayout mLinearLayoutEditUserEmail;
    public LinearLayout mLinniarLayoutContent;
    public TextView textviewDeleteProfileDescript;
    public TextView arrowRightIconName;
    public TextView arrowRightIconEmail;
    public TextView arrowRightIcnDeletePrf;

    /**
     * Returns the fragment's presenter navigator; archiveProfile uses it to pop the back stack
     * once the archive call reports back.
     */
    public static FragmentNavigator getLoadingIndicator(ProfileEditFragment fragment) {
        return fragment.presenter;
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public boolean isPlaying2() {
        return false;
    }

    /**
     * Order matters here: views are bound first, then the presenter is fetched, and only then can
     * refreshProfileInfo read from both.
     */
    @Override
    public void onViewReady(View rootView) {
        super.onViewReady(rootView);
        this.bindViews(rootView);

        mUserInfo = getStateManager().getUserPresenter();
        this.bindClickListeners();
        this.refreshProfileInfo();
    }

    /**
     * Wires the avatar image and the three rows to their dialogs; the handlers read mUserInfo only
     * when tapped, not at binding time.
     */
    public final void bindClickListeners() {
        mImgPhoto.setOnClickListener(view -> ProfileEditFragment.this.onAvatarClick(view));
        mLinearLayoutAlertDeletUserYes.setOnClickListener(view -> ProfileEditFragment.this.onDeleteClick(view));
        mLinearLayoutEditUserName.setOnClickListener(view -> ProfileEditFragment.this.onEditNameClick(view));
        mLinearLayoutEditUserEmail.setOnClickListener(view -> ProfileEditFragment.this.onEditEmailClick(view));
    }

    /**
     * Fills the header from the presenter's current values. Name and email views are disabled so
     * they only display; edits go through the dialogs, which call back here on success.
     */
    public void refreshProfileInfo() {
        mLastUpdateText.setText(mUserInfo.getLastDateUpdateTitle());
        String fullName = mUserInfo.getFullName();
        String login = mUserInfo.getEmail();
        mUsername.setText(fullName);
        mUsername.setEnabled(false);
        mUserMail.setText(login);
        mUserMail.setEnabled(false);
        // The avatar image is redrawn only when the presenter has a bitmap; otherwise the image
        // view keeps whatever it showed before.
        Bitmap avatar = mUserInfo.getAvatar().toBitmap();
        if (avatar != null) {
            updateAvatarImage();
        }
    }


    /**
     * Builds a four-choice dialog: camera, photo library, delete and cancel. Every button
     * dismisses the dialog after doing its work.
     */
    public final void showAvatarOptionsDialog() {
        Dialog avatarDialog = new Dialog(getContext());

        avatarDialog.setContentView(R.layout.alert_swich_option_avatar);

        TextView add_photo_button = (TextView) avatarDialog.findViewById(R.id.add_photo_button);
        TextView open_photo_library_button = (TextView) avatarDialog.findViewById(R.id.open_photo_library_button);
        TextView delete_photo_button = (TextView) avatarDialog.findViewById(R.id.delete_photo_button);
        TextView cancel_button_alert = (TextView) avatarDialog.findViewById(R.id.cancel_button_alert);

        open_photo_library_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 is PackageManager.PERMISSION_GRANTED. With read access the gallery picker
                // opens at once; otherwise the permission is requested, and
                // onRequestPermissionsResult opens the picker if the user grants it.
                int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (result == 0) {
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 (TIRAMISU) images are requested with READ_MEDIA_IMAGES instead
                    // of READ_EXTERNAL_STORAGE; both use the same request code, and the result
                    // handler accepts either.
                    ProfileEditFragment.this.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, REQUEST_STORAGE_PERMISSION);
                } else {
                    ProfileEditFragment.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
                }
                avatarDialog.dismiss();
            }
        });

        add_photo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for the camera: capture starts directly when CAMERA is granted, and
                // otherwise the permission result handler starts it later.
                int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
                if (result == 0){
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE);
                } else {
                    ProfileEditFragment.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
                }
                avatarDialog.dismiss();
            }
        });

        delete_photo_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal is started only when the presenter holds an avatar object.
                if(mUserInfo.getAvatar() != null) {
                    ProfileEditFragment.this.removeAvatar();
                }
                avatarDialog.dismiss();
            }
        });

        cancel_button_alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                avatarDialog.dismiss();
            }
        });
        avatarDialog.show();
    }



    /**
     * Asks for confirmation with localized texts; the confirm block archives the profile through
     * archiveProfileHelper, and the cancel block does nothing beyond the dialog closing.
     */
    public final void showDeleteProfileDialog() {

        ConfirmDialogBuilder.create(getActivity(),
                HWResources.Companion.localizedString("delete_profile_alert_title"),
                HWResources.Companion.localizedString("delete_profile_alert_text"),
                HWResources.Companion.localizedString("delete_button"),
                HWResources.Companion.localizedString("cancel_button"),
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                        ProfileEditFragment.archiveProfileHelper(ProfileEditFragment.this);
                    }
                },
                new HWCore.EmptyBlock() {
                    @Override
                    public void call() {
                    }
                }
        ).show();
    }

    /**
     * Shows a dialog for editing the full name, filled in with the current value. The name can be
     * sent by the keyboard action or by the send button, and both run the same updateName call
     * with identical success handling.
     */
    public final void showChangeNameDialog() {
        Dialog showNameDialog = new Dialog(this.getContext());
        showNameDialog.setContentView(R.layout.alert_user_change_name);
        // Transparent window background so only the layout's own drawing shows around the content.
        showNameDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button sendBtn = (Button) showNameDialog.findViewById(R.id.sendButton);
        CustomEditTextWithIcon userNameEditText = (CustomEditTextWithIcon) showNameDialog.findViewById(R.id.emailEditText);
        TextView closeIcon = (TextView) showNameDialog.findViewById(R.id.close_icon);
        closeIcon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));
        String fullName = mUserInfo.getFullName();
        userNameEditText.getEditText().setText(fullName);
        userNameEditText.getEditText().setInputType(33);
        userNameEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor actions 2 and 5 submit and return true, consuming the event; any
                // other action returns false so the default handling still runs.
                if (actionId == 2 || actionId == 5) {
                    String name = userNameEditText.getText();

                    // On error the callback does nothing: the dialog stays open with the typed
                    // text and no message is shown.
                    mUserInfo.updateName(name, new HWCore.ErrorBlock() {
                        @Override
                        public void call(@Nullable HWError err) {
                            if (err == null) {
                                // On success the view is refreshed, the dialog closed and the
                                // toast shown, all on the UI thread.
                                ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ProfileEditFragment.this.refreshProfileInfo();
                                        showNameDialog.dismiss();
                                        Toast.makeText(ProfileEditFragment.this.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }
                    });
                    return true;
                }

                return false;
            }
        });
        // Tapping the field or giving it focus hands focus to the inner edit text and opens the
        // keyboard.
        userNameEditText.setOnClickListener(view -> ProfileEditFragment.onNameFieldClick(userNameEditText, view));
        userNameEditText.setOnFocusChangeListener((view, hasFocus) -> ProfileEditFragment.onNameFieldFocusChange(userNameEditText, view, hasFocus));
        // Send button path, behaving exactly like the keyboard path above.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewIn) {
                String loginName = userNameEditText.getText();

                mUserInfo.updateName(loginName, new HWCore.ErrorBlock() {
                    @Override
                    public void call(@Nullable HWError err) {
                        if (err == null) {
                            ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ProfileEditFragment.this.refreshProfileInfo();
                                    showNameDialog.dismiss();
                                    Toast.makeText(ProfileEditFragment.this.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }
                });
            }
        });

        // The close icon only dismisses; nothing typed is sent.
        closeIcon.setOnClickListener(view -> ProfileEditFragment.dismissNameDialog(showNameDialog, view));

        userNameEditText.setHintText(HWResources.Companion.localizedString("user_forget_password_text_field"));
        showNameDialog.show();
    }

    /**
     * Email dialog, built like the name dialog, but each submit runs two presenter calls in order:
     * isValidEmail first, then changeUserEmail only when validation reports no error. A failure at
     * either step leaves the dialog open with no feedback; refresh, dismiss and toast happen only
     * after both succeed.
     */
    public final void showChangeEmailDialog() {
        Dialog mChangeEmailDialog = new Dialog(this.getContext());
        mChangeEmailDialog.setContentView(R.layout.alert_user_change_email);
        mChangeEmailDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button sendBtn = (Button) mChangeEmailDialog.findViewById(R.id.sendButton);
        CustomEditTextWithIcon userEmailEditText = (CustomEditTextWithIcon) mChangeEmailDialog.findViewById(R.id.emailEditText);
        TextView closeIcon = (TextView) mChangeEmailDialog.findViewById(R.id.close_icon);
        closeIcon.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));
        String loginName = mUserInfo.getEmail();
        userEmailEditText.getEditText().setText(loginName);
        userEmailEditText.getEditText().setInputType(33);
        userEmailEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same submit actions as the name dialog; the typed text is read once and reused
                // for both calls.
                if (actionId == 2 || actionId == 5) {
                    String e = userEmailEditText.getText();

                    mUserInfo.isValidEmail(e, new HWCore.ErrorBlock() {
                        @Override
                        public void call(@Nullable HWError err) {
                            if (err == null) {
                                // Nested inside the validation callback, so the change is never
                                // sent for an address that failed validation.
                                mUserInfo.changeUserEmail(e, new HWCore.ErrorBlock() {
                                    @Override
                                    public void call(@Nullable HWError err) {
                                        if (err == null) {
                                            ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    ProfileEditFragment.this.refreshProfileInfo();
                                                    mChangeEmailDialog.dismiss();
                                                    Toast.makeText(ProfileEditFragment.this.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                    }
                                });
                            }

                        }
                    });
                    return true;
                }

                return false;
            }
        });
        userEmailEditText.setOnClickListener(view -> ProfileEditFragment.onEmailFieldClick(userEmailEditText, view));
        userEmailEditText.setOnFocusChangeListener((view, hasFocus) -> ProfileEditFragment.onEmailFieldFocusChange(userEmailEditText, view, hasFocus));
        // Button path mirroring the keyboard path: validate, then change, then refresh on the UI
        // thread.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View viewIn) {
                String email = userEmailEditText.getText();

                mUserInfo.isValidEmail(email, new HWCore.ErrorBlock() {
                    @Override
                    public void call(@Nullable HWError err) {
                        if (err == null) {
                            mUserInfo.changeUserEmail(email, new HWCore.ErrorBlock() {
                                @Override
                                public void call(@Nullable HWError err) {
                                    if (err == null) {
                                        ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ProfileEditFragment.this.refreshProfileInfo();
                                                mChangeEmailDialog.dismiss();
                                                Toast.makeText(ProfileEditFragment.this.getActivity(), HWResources.Companion.localizedString("login_done_toast_label"), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }

                                }
                            });
                        }

                    }
                });
            }
        });

        closeIcon.setOnClickListener(view -> ProfileEditFragment.dismissEmailDialog(mChangeEmailDialog, view));

        userEmailEditText.setHintText(HWResources.Companion.localizedString("user_forget_password_text_field"));
        mChangeEmailDialog.show();
    }

    /**
     * Looks up every view the fragment uses. The other methods assume these fields are set, so
     * this must run before bindClickListeners and refreshProfileInfo.
     */
    public void bindViews(View rootView) {
        mImgPhoto = (ImageView) rootView.findViewById(R.id.avatarMiddle);
        mUsername = (TextView) rootView.findViewById(R.id.userName);
        mUserMail = (TextView) rootView.findViewById(R.id.userMail);
        mPageTitle = (TextView) rootView.findViewById(R.id.title);
        mLastUpdateText = (TextView) rootView.findViewById(R.id.lastUpdateTextView);
        mLinearLayoutAlertDeletUserYes = (LinearLayout) rootView.findViewById(R.id.deleteLinearLayout);
        mLinearLayoutEditUserName = (LinearLayout) rootView.findViewById(R.id.editNameLinLay);
        mLinearLayoutEditUserEmail = (LinearLayout) rootView.findViewById(R.id.editEmailLinLay);
        mLinniarLayoutContent = (LinearLayout) rootView.findViewById(R.id.contentLinlay);
        textviewDeleteProfileDescript = (TextView) rootView.findViewById(R.id.deleteDescriptTextView);
        arrowRightIconName = (TextView) rootView.findViewById(R.id.arrow_icon_editName);
        arrowRightIconEmail = (TextView) rootView.findViewById(R.id.arrow_iconEmailEdit);
        arrowRightIcnDeletePrf = (TextView) rootView.findViewById(R.id.arrow_icon_deleteProfileBtn);

        // The three row arrows use the bundled fontawesome-webfont.ttf asset, loaded once and
        // shared by all three.
        Typeface template = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
        arrowRightIconName.setTypeface(template);
        arrowRightIconEmail.setTypeface(template);
        arrowRightIcnDeletePrf.setTypeface(template);

        // Setting even an empty listener makes the title background clickable, so taps on it are
        // taken by that view.
        rootView.findViewById(R.id.titleBackground).setOnClickListener(view -> ProfileEditFragment.onTitleBackgroundClick(view));

        TextView backArrow = (TextView) rootView.findViewById(R.id.backTextView);
        // The back arrow leaves the page through navigateBack and is drawn with the Renrovel.ttf
        // asset font.
        backArrow.setOnClickListener(view -> ProfileEditFragment.this.onBackClick(view));
        backArrow.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Renrovel.ttf"));

    }


    /**
     * Shows a loading dialog and asks the presenter to reset statistics. In the callback it
     * dismisses the dialog and shows the completion toast on the UI thread, whether or not err is
     * null.
     */
    public final void resetStatistics() {
        LoadingDialog dialog = LoadingDialog.create(getActivity());
        dialog.show();
        mUserInfo.resetStatistics(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError err) {
                ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ProfileEditFragment.this.getActivity(),
                                HWResources
                                        .Companion
                                        .localizedString("reset_statistics_completion_toast"),
                                0).show();
                    }
                });
            }
        });
    }

    /**
     * Builds the displayed avatar. The presenter's bitmap goes through BitmapUtils.formatAvatar,
     * the change_avatar_label drawable is scaled to exactly that size, and overlayBitmaps draws
     * the label over it. For a 200x200 formatted avatar, the label is stretched to 200x200 and
     * drawn from the top-left corner, so it covers the whole image.
     */
    public final void updateAvatarImage() {
        Bitmap avatarBmp = mUserInfo.getAvatar().toBitmap();
        avatarBmp = BitmapUtils.formatAvatar(avatarBmp);

        Bitmap avatarFrame = BitmapFactory.decodeResource(getResources(), R.drawable.change_avatar_label);
        Bitmap scaledAvatar = Bitmap.createScaledBitmap(avatarFrame, avatarBmp.getWidth(), avatarBmp.getHeight(), true);
        Bitmap mergedBmp = overlayBitmaps(avatarBmp, scaledAvatar);
        mImgPhoto.setImageBitmap(mergedBmp);
    }

    /**
     * Returns a new bitmap with bmp1's width, height and config. bmp1 is drawn at the origin, then
     * bmp2 on top of it, and any part of bmp2 outside bmp1's bounds is clipped. Neither input is
     * changed.
     */
    public final Bitmap overlayBitmaps(Bitmap bmp1, Bitmap bmp2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, 0, 0, null);
        canvas.drawBitmap(bmp2, 0, 0, null);
        return bmOverlay;
    }

    /**
     * Clears the avatar by sending a null image through uploadAvatar. The check below runs as soon
     * as that call is issued, and redraws from whatever bitmap the presenter holds at that moment.
     */
    public final void removeAvatar() {
        uploadAvatar(null);
        if (mUserInfo.getAvatar().toBitmap() != null) {
            updateAvatarImage();
        }
    }

    /**
     * Sends a new avatar to the presenter. A non-null bitmap goes through BitmapUtils.scaleDown
     * with 640 and is wrapped in an HWImage; null stays a null image, which is how removeAvatar
     * clears the avatar. Errors from updateAvatar are ignored.
     */
    public final void uploadAvatar(Bitmap bmp) {
        HWImage image = null;
        if(bmp != null) {
            Bitmap bitmap = BitmapUtils.scaleDown(bmp, 640);
            image = HWImage.Companion.init(bitmap);
        }

        mUserInfo.updateAvatar(image, new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError err) {
                if (err == null) {
                    ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Redraws only when the presenter now returns a bitmap; when it
                            // returns none, the image view keeps its previous picture.
                            if (mUserInfo.getAvatar().toBitmap() != null) {
                                ProfileEditFragment.refreshAvatarHelper(ProfileEditFragment.this);
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Handles the camera and gallery launches. Results without an Intent are dropped before the
     * request code is looked at, and routing depends only on requestCode.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if(requestCode == REQUEST_CAMERA_CAPTURE) {
            if (data.getExtras() != null) {
                // ACTION_IMAGE_CAPTURE without an output URI returns its picture as a Bitmap in
                // the data extra, which is uploaded directly.
                Bitmap imgBmp = (Bitmap) data.getExtras().get("data");
                uploadAvatar(imgBmp);
            }

        }else if (requestCode == REQUEST_PICK_IMAGE) {
            Uri selectedImage = data.getData();
            // The picked URI is loaded into the avatar view first, and the bitmap is then read
            // back from the view's drawable, so the ImageView does the decoding, and the cast
            // expects it to have produced a BitmapDrawable.
            this.mImgPhoto.setImageURI(selectedImage);

            BitmapDrawable bmp = (BitmapDrawable) mImgPhoto.getDrawable();
            uploadAvatar(bmp.getBitmap());

        }
    }

    /**
     * Each request asks for a single permission, so only the first entry of each array is checked,
     * and a grant result of 0 is PERMISSION_GRANTED. A grant launches the same intent the dialog
     * would have launched, and a denial shows a localized toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_CAMERA_PERMISSION) {
            if(permissions[0].equals(Manifest.permission.CAMERA) && grantResults[0] == 0) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(cameraIntent, REQUEST_CAMERA_CAPTURE);
            } else {
                Toast.makeText(getActivity(), HWResources.Companion.localizedString("android_photo_permission_not_granded_text"), Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == REQUEST_STORAGE_PERMISSION) {
            // Either storage permission is accepted, matching the API-level choice made in
            // showAvatarOptionsDialog.
            if((permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    permissions[0].equals(Manifest.permission.READ_MEDIA_IMAGES)) && grantResults[0] == 0) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, REQUEST_PICK_IMAGE);
            } else {
                Toast.makeText(getActivity(), HWResources.Companion.localizedString("android_photo_permission_not_granded_text"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onBackClick(View view) {
        this.navigateBack();
    }

    private void onEditEmailClick(View view) {
        showChangeEmailDialog();
    }

    private void onEditNameClick(View view) {
        showChangeNameDialog();
    }

    private void onDeleteClick(View view) {
        this.showDeleteProfileDialog();
    }

    /**
     * Archives the profile through the presenter, then pops the back stack on the UI thread
     * whether or not err is null.
     */
    public final void archiveProfile() {
        mUserInfo.archive(new HWCore.ErrorBlock() {
            @Override
            public void call(@Nullable HWError err) {
                ProfileEditFragment.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ProfileEditFragment.getLoadingIndicator(ProfileEditFragment.this).popBackStack();
                    }
                });
            }
        });
    }

    private void onAvatarClick(View view) {
        this.showAvatarOptionsDialog();
    }

    /**
     * Dismiss helpers used as close-icon listeners; the clicked view is ignored.
     */
    public static void dismissNameDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void dismissEmailDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Empty handler; attaching it in bindViews is what makes the title background clickable.
     */
    public static void onTitleBackgroundClick(View view) {
    }

    /**
     * Static forwarders that let anonymous callbacks call the instance methods on a given
     * fragment.
     */
    public static void removeAvatarHelper(ProfileEditFragment instance) {
        instance.removeAvatar();
    }

    public static void archiveProfileHelper(ProfileEditFragment instance) {
        instance.archiveProfile();
    }

    public static void refreshAvatarHelper(ProfileEditFragment instance) {
        instance.updateAvatarImage();
    }

    /**
     * Acts only when focus is gained; losing focus leaves the field as it is.
     */
    public static void onNameFieldFocusChange(CustomEditTextWithIcon userNameEditText, View view, boolean b) {
        if (b) {
            userNameEditText.focusEditText();
            userNameEditText.showKeyboardAndFocus();
        }

    }

    /**
     * Same focus and keyboard steps as gaining focus, for direct taps on the field.
     */
    public static void onNameFieldClick(CustomEditTextWithIcon userNameEditText, View view) {
        userNameEditText.focusEditText();
        userNameEditText.showKeyboardAndFocus();
    }

    /**
     * Email field counterpart of the name field focus handler: acts only on gaining focus.
     */
    public static void onEmailFieldFocusChange(CustomEditTextWithIcon userEmailEditText, View view, boolean b) {
        if (b) {
            userEmailEditText.focusEditText();
            userEmailEditText.showKeyboardAndFocus();
        }

    }

    /**
     * Email field counterpart of the name field tap handler.
     */
    public static void onEmailFieldClick(CustomEditTextWithIcon userEmailEditText, View view) {
        userEmailEditText.focusEditText();
        userEmailEditText.showKeyboardAndFocus();
    }
}
