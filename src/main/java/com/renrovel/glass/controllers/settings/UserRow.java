/*
 * Profile row that switches between a signed-in view and a login prompt according to an
 * HWUserPresenter. init inflates cell_user_profile, and bindViews finds its parts and routes taps
 * on the content, login and logout areas to a UserRowCallbacks listener. setupRow only stores the
 * presenter and listener; the views change only when refresh runs and reads the presenter's
 * default-user flag, name, premium flag and avatar. Taps before setupRow do nothing because each
 * handler checks the listener for null.
 */
package com.renrovel.glass.controllers.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renrovel.HWSDK.HWDesignedString;
import com.renrovel.HWSDK.HWFont;
import com.renrovel.HWSDK.HWUserPresenter;
import com.renrovel.glass.R;

import unnamed.ApiMarker;
import unnamed.BitmapUtils;

/**
 * Profile row
 */
public class UserRow extends FrameLayout {

    /**
     * Actions the row hands to its owner; the row's tap handlers change nothing themselves and
     * only call these.
     */
    public interface UserRowCallbacks {
        void login();
        void logout();
        void editProfile();
    }

    public ViewGroup rootView;

    public ImageView avatarView;
    public View premiumIcon;
    public TextView noAvatarLabel;
    public TextView nameLabel;
    public ConstraintLayout contentLayout;
    public TextView arrowIcon;
    public TextView secondArrowIcon;
    public RelativeLayout logoutContainer;
    public RelativeLayout loginContainer;
    public View divider;

    public HWUserPresenter presenter;
    public UserRowCallbacks listener;

    public UserRow(@ApiMarker Context context) {
        super(context);
        init(context);
    }

    public UserRow(@ApiMarker Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserRow(@ApiMarker Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void bindViews(View view){
        premiumIcon = view.findViewById(R.id.premium_label_icon_view);

        avatarView = (ImageView) view.findViewById(R.id.avatar);
        noAvatarLabel = (TextView) view.findViewById(R.id.noAvatar);
        nameLabel = (TextView) view.findViewById(R.id.userName);

        contentLayout = (ConstraintLayout) view.findViewById(R.id.baseLayout);
        arrowIcon = (TextView) view.findViewById(R.id.arrow_icon);
        secondArrowIcon = (TextView) view.findViewById(R.id.arrow_icon3);
        logoutContainer = (RelativeLayout) view.findViewById(R.id.logout_container);
        loginContainer = (RelativeLayout) view.findViewById(R.id.login_container);
        divider = view.findViewById(R.id.divider3);

        // Taps on the content area, the login container and the logout container each go to one
        // callback through the handlers below.
        contentLayout.setOnClickListener(UserRow.this::onEditProfileClick);
        loginContainer.setOnClickListener(UserRow.this::onLoginClick);
        logoutContainer.setOnClickListener(UserRow.this::onLogoutClick);

        // Both arrow labels need the icon font from assets to draw their glyphs.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fontawesome-webfont.ttf");
        arrowIcon.setTypeface(font);
        secondArrowIcon.setTypeface(font);
    }

    public final void init(Context context) {
        setAddStatesFromChildren(true);
        setClickable(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = (ViewGroup) inflater.inflate(R.layout.cell_user_profile, this, false);
        addView(rootView);

        // bindViews works on the newly inflated tree, and every later method relies on the fields
        // it sets.
        bindViews(rootView);
    }

    public void setupRow(HWUserPresenter presenter, UserRowCallbacks listener){
        this.presenter = presenter;
        // There is no refresh here, so the layout's own visibility settings show until refresh is
        // called.
        this.listener = listener;
    }

    public void refresh(){
        // A null presenter only logs an error and leaves every view as it was.
        if (presenter != null){

            // For the default user only the login container is visible; for any other user the
            // content, logout container and divider show and the login container is hidden.
            if (!presenter.isDefaultUser()){
                contentLayout.setVisibility(View.VISIBLE);
                logoutContainer.setVisibility(View.VISIBLE);
                loginContainer.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);


                // The name is built with the font named here at size 22; if it has no substrings,
                // the label keeps its earlier text.
                HWDesignedString userName = presenter.attributedUserName(HWFont.init("Ubuntu-M", 22.0F));

                if (!userName.getSubstrings().isEmpty()) {
                    nameLabel.setText(userName.getFormatedText());
                }

                if (presenter.isEnabledPremium()){
                    premiumIcon.setVisibility(View.VISIBLE);
                } else {
                    premiumIcon.setVisibility(View.GONE);
                }

                // The avatar goes through BitmapUtils.prepareAvatar before it is shown. The
                // placeholder is made INVISIBLE rather than GONE, so it keeps its space in the
                // layout. Without an avatar the placeholder shows.
                if (presenter.isHaveAvatar()) {
                    Bitmap softwareBM = BitmapUtils.prepareAvatar(presenter.getAvatar().toBitmap());
                    avatarView.setImageBitmap(softwareBM);

                    noAvatarLabel.setVisibility(View.INVISIBLE);
                } else {
                    // avatarView is not cleared here, so it keeps whatever bitmap it held before.
                    noAvatarLabel.setVisibility(View.VISIBLE);
                }
            } else {
                contentLayout.setVisibility(View.GONE);
                logoutContainer.setVisibility(View.GONE);
                loginContainer.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);

            }
        } else {
            Log.e("UserRow", "Presenter is null");
        }
    }

    private void onLoginClick(View v){
        if (listener != null) listener.login();
    }

    private void onLogoutClick(View v){
        if (listener != null) listener.logout();
    }

    private void onEditProfileClick(View v){
        if (listener != null) listener.editProfile();
    }
}
