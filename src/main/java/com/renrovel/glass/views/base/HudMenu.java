/*
 * Hosts an inflated side menu whose open state is its own horizontal translation: zero means open,
 * and it starts shifted left by the menu width. slideMenu toggles that state with 300 ms
 * animations and moves an optional content view the other way. It also arms or cancels a 10 second
 * Handler callback that closes the menu again, and most button clicks restart that timer. Clicks
 * become MenuCallback events on the listeners list: most events reach only the most recently added
 * listener, play/pause the first one, and reset all of them. ListenerCallback adapts a single
 * MenuListener onto that list.
 */
package com.renrovel.glass.views.base;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import com.renrovel.glass.R;

import java.util.ArrayList;

/**
 * Side menu that slides in over the content. Clicking on the empty area of the menu container toggles the menu.
 * An open menu hides automatically after 10 seconds.
 */
public class HudMenu extends FrameLayout {
    /**
     * Auto hide delay of the open menu in seconds
     */
    public static final int MENU_LIMIT = 10;
    /**
     * The current view whose position is modified when opening or closing the menu
     */
    public View currentView;
    /**
     * An handler to schedule the operation of hiding the menu after 10sec
     */
    public Handler handler = new Handler();
    /**
     * Auto hide runnable
     */
    public Runnable autoHideRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs from the Handler. The check matters because slideMenu toggles rather than
            // closes, so without it a menu already closed by hand would be slid open again.
            if (HudMenu.this.isOpen())
                slideMenu(currentView);
        }
    };

    //Object In Layout file
    public ViewGroup root;
    public Button menuButton;
    public Button hudCircleButton;
    public Button menuCircleButton;
    public Button resetButton;
    public Button searchButton;
    public Button searchAnimButton;
    public Button playPauseButton;
    /**
     * Order matters here. HUD, menu and search clicks reach only the last element, play/pause only
     * the first, and reset every element. An empty list drops all of these events.
     */
    public ArrayList<MenuCallback> listeners = new ArrayList<MenuCallback>();
    public SVGButton searchIcon;
    public SVGButton playPauseIcon;

    /**
     * All four constructors end in initViews, so the buttons and click handlers exist as soon as
     * the view is built.
     */
    public HudMenu(Context context) {
        super(context);
        initViews(context);
    }

    public HudMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HudMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HudMenu(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Rewinds any animation that fadeOutSearch left on the animation copy of the search button,
     * then hides that copy.
     */
    public void resetSearchAnimation() {
        if (searchAnimButton.getAnimation() != null)
            searchAnimButton.getAnimation().reset();
        searchAnimButton.setVisibility(GONE);
    }

    /**
     * Must run before the other methods, since most of them dereference the button fields it fills
     * in without a null check. Beyond finding the views, it applies icon colors and the font and
     * installs every click handler of the menu.
     */
    public final void initViews(final Context context) {
        root = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.hud_menu, this, true);
        //Set click on the background view to hide the menu
        root.findViewById(R.id.menuRootContainer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideMenu(currentView);
            }
        });

        hudCircleButton = (Button) root.findViewById(R.id.button_hud_circle);
        menuCircleButton = (Button) root.findViewById(R.id.button_menu_circle);
        menuButton = (Button) root.findViewById(R.id.button_menu);

        resetButton = (Button) root.findViewById(R.id.reset_button_root);


        searchButton = (Button) root.findViewById(R.id.search_button_circle);

        searchIcon = (SVGButton) root.findViewById(R.id.search_svg_icon);
        searchIcon.setSvgColor(getResources().getColor(R.color.buttonPressed), getResources().getColor(R.color.buttonPressed), getResources().getColor(R.color.buttonPressed));

        searchAnimButton = (Button) root.findViewById(R.id.search_button_circle_for_animation);
        playPauseButton = (Button) root.findViewById(R.id.play_pause_button);
        playPauseIcon = (SVGButton) root.findViewById(R.id.play_pause_svg_icon);
        //Set colors of the icons
        playPauseIcon.setSvgColor(getResources().getColor(R.color.lightGreenTransparent), getResources().getColor(R.color.lightGreen), getResources().getColor(R.color.lightGreen));

        // Font awesome font.
        Typeface font = Typeface.createFromAsset(context.getAssets(), "fontawesome-webfont.ttf");
        //Apply to some Icons
        menuCircleButton.setTypeface(font);
        menuButton.setTypeface(font);

        //Menu is hidden for start
        root.setTranslationX(-getResources().getDimensionPixelOffset(R.dimen.hud_menu_width));

        // HUD clicks restart the auto-hide countdown and then reach only the last registered
        // listener.
        hudCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty())
                    listeners.get(listeners.size() - 1).onHudClick();
            }
        });


        // Same path as the HUD button but raising onMenuClick, which ListenerCallback turns into
        // onCloseClicked.
        menuCircleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(listeners.size() - 1).onMenuClick();
                }
            }
        });

        // Unlike the circle button, the plain menu button does not restart the auto-hide timer.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(listeners.size() - 1).onMenuClick();
                }
            }
        });

        // Because root is this view, setting a listener makes the whole menu clickable. Taps that
        // hit no button raise onMenuClick only in the plain-button layout chosen with
        // setNeedUseCircleButton(false).
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Only forwarded when the circle menu button is not shown
                if (menuCircleButton.getVisibility() != View.VISIBLE && listeners != null && !listeners.isEmpty())
                    listeners.get(listeners.size() - 1).onMenuClick();
            }
        });

        // Restarts the auto-hide timer, then either asks for confirmation or broadcasts.
        // Confirmation is asked only while the button is visible and shows exactly the text that
        // setResetButtonMode(Text) writes. In Symbol mode every listener gets onResetClick at
        // once, and the same happens for any other label.
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null) {
                    //Show an alert dialog when reset button has the reset label
                    if (resetButton.getVisibility() == VISIBLE && "RESET".equals(resetButton.getText().toString())) {
                        AlertDialog alert = null;

                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage(R.string.reset_statistics_alert_title)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        //Reset action broadcast if user accept

                                        for (MenuCallback callback : listeners)
                                            callback.onResetClick();

                                        dialog.dismiss();
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Hide dialog
                                        dialog.dismiss();
                                    }
                                });
                        // Nothing is called if the user declines. The auto-hide timer was already
                        // restarted before the dialog opened, so the menu can still close behind
                        // the dialog after 10 seconds.
                        alert = builder.create();
                        alert.show();

                    } else {
                        //Reset action broadcast
                        for (MenuCallback callback : listeners)
                            callback.onResetClick();
                    }
                }
            }
        });

        // The search button and its animation copy raise the same event, so a tap reaches
        // onSearchClick whichever of the two receives it.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(listeners.size() - 1).onSearchClick();
                }
            }
        });

        searchAnimButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(listeners.size() - 1).onSearchClick();
                }
            }
        });

        // Play/pause goes to the first listener, not the last, so with several listeners the one
        // added earliest owns playback. The icon below forwards the same event, so a tap on either
        // view works.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(0).onPlayPauseClick();
                }
            }
        });

        playPauseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleAutoHide();
                if (listeners != null && !listeners.isEmpty()) {
                    listeners.get(0).onPlayPauseClick();
                }
            }
        });
    }

    /**
     * Can be called from the activity to set the state of the menu button. When this menu is open the state of the button is pressed.
     */
    public void setHudCircleSelected(boolean selected) {
        if (hudCircleButton != null)
            hudCircleButton.setSelected(selected);
    }

    /**
     * Duplicates are kept. The callback added last becomes the receiver of HUD, menu and search
     * clicks.
     */
    public void addListener(MenuCallback callback) {
        listeners.add(callback);
    }

    /**
     * ArrayList.remove drops only the first equal element, so a callback added twice stays
     * registered once.
     */
    public void removeListener(MenuCallback callback) {
        listeners.remove(callback);
    }

    /**
     * Cancelling first keeps at most one close pending, so each call moves the deadline to 10 s
     * from now. Example: taps at uptime 5,000 ms and 8,000 ms close the menu at 18,000 ms, not
     * 15,000 ms. postAtTime takes the uptimeMillis clock, which does not advance during deep
     * sleep.
     */
    public final void scheduleAutoHide() {
        cancelAutoHide();
        //if after this time the menu is still open, the menu should hide
        long time = SystemClock.uptimeMillis() + 10000L;
        handler.postAtTime(autoHideRunnable, time);
    }

    /**
     * Removes every pending post of autoHideRunnable, so an open menu stays open until toggled.
     */
    public final void cancelAutoHide() {
        handler.removeCallbacks(autoHideRunnable);
    }

    /**
     * Show or hide the menu based on {@link #isOpen()}.
     *
     * @param view The view that should be moved (translated)
     */
    public void slideMenu(View view) {
        //Determine action based on current state.
        if (view != null) {
            // We need to schedule close or cancel close operation
            if (isOpen()) {
                // isOpen() still reports the state before the toggle here. An open menu, about to
                // close, drops its pending close, and a closed one, about to open, arms it. With a
                // null view the timer is left untouched.
                cancelAutoHide();
            } else {
                scheduleAutoHide();
            }
        }
        isOpen();
        //Slide and set current view
        currentView = view;
        // currentView is replaced even by null, which later background taps and the auto-hide then
        // reuse. The open check still sees the old state, so an open menu slides to -1.5 times its
        // width and a closed one to 0. Example: a 300 px wide menu goes to -450 px when closing.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(root, "translationX", isOpen() ? -getWidth() * 1.5f : 0);
        translationX.setDuration(300);
        translationX.start();

        // The content view moves the opposite way. When the menu opens, the view goes 1.1 times
        // the menu width to the right (330 px for a 300 px menu), and it returns to 0 when the
        // menu closes.
        if (view != null) {
            //Slide the view
            ObjectAnimator translationXView = ObjectAnimator.ofFloat(view, "translationX", isOpen() ? 0 : getWidth() * 1.1f);
            translationXView.setDuration(300);
            translationXView.start();
        }
    }

    /**
     * Sets whether the circle buttons or the plain menu button are shown.
     *
     * @param needUseCircleButton If {@code true} the circle button is used.
     */
    public void setNeedUseCircleButton(boolean needUseCircleButton) {
        // The circle pair and the plain menu button are mutually exclusive. Choosing the plain
        // button also lets the root listener forward background taps as onMenuClick.
        if (needUseCircleButton) {
            hudCircleButton.setVisibility(View.VISIBLE);
            menuCircleButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.GONE);
        } else {
            hudCircleButton.setVisibility(View.GONE);
            menuCircleButton.setVisibility(View.GONE);
            menuButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * root is this view, so turning this off stops the background listener set in initViews from
     * firing. The buttons keep their own clicks.
     */
    public void setBackgroundClickable(boolean isClickable) {
        root.setClickable(isClickable);
    }

    /**
     * Both branches show the button and its icon. The flag only picks the icon path, the icon
     * colors and the circle background. invalidate requests a redraw so the new path appears.
     */
    public void setNeedUsePlayPauseButton(boolean needUsePlayPauseButton) {
        if (needUsePlayPauseButton) {
            //Set icon to pause if menu is playing
            playPauseIcon.setSvgPath("M16.5,50.6c0,4.5-3.7,8.2-8.2,8.2S0,55.1,0,50.6V8.2c0-4.5,3.7-8.2,8.2-8.2s8.2,3.7,8.2,8.2V50.6z M47.4,50.6c0,4.5-3.7,8.2-8.2,8.2S31,55.1,31,50.6V8.2c0-4.5,3.7-8.2,8.2-8.2s8.2,3.7,8.2,8.2L47.4,50.6z");
            playPauseIcon.setSvgColor(getResources().getColor(R.color.lightGreenTransparent), getResources().getColor(R.color.lightGreen), getResources().getColor(R.color.lightGreen));
            playPauseIcon.invalidate();
            playPauseButton.setBackgroundResource(R.drawable.circle_button_green);
        } else {
            //Set icon to play otherwise
            playPauseIcon.setSvgPath("M47.1,25.1L8.4,0.7C7.2,0.1,5.8,0.2,4.7,0.2c-4.3,0-4.3,3.3-4.3,4.2v49.8c0,0.7,0,4.2,4.3,4.2 c1.1,0,2.5,0.1,3.6-0.6l38.7-24.4c3.2-1.9,2.6-4.1,2.6-4.1S50.3,27,47.1,25.1L47.1,25.1z");
            playPauseIcon.setSvgColor(getResources().getColor(R.color.buttonPressed), getResources().getColor(R.color.buttonPressed), getResources().getColor(R.color.buttonPressed));
            playPauseIcon.invalidate();
            playPauseButton.setBackgroundResource(R.drawable.circle_button);
        }
        playPauseButton.setVisibility(VISIBLE);
        playPauseIcon.setVisibility(VISIBLE);
    }

    /**
     * Hides both play/pause views; setNeedUsePlayPauseButton shows them again.
     */
    public void setHidePlayPauseButton() {
        playPauseButton.setVisibility(GONE);
        playPauseIcon.setVisibility(GONE);
    }

    /**
     * All three search views follow the flag together. While searchButton is GONE, fadeOutSearch
     * does nothing.
     */
    public void setNeedUseSearchButton(boolean needUseSearchButton) {
        searchButton.setVisibility(needUseSearchButton ? VISIBLE : GONE);
        searchIcon.setVisibility(needUseSearchButton ? VISIBLE : GONE);
        searchAnimButton.setVisibility(needUseSearchButton ? VISIBLE : GONE);
    }

    /**
     * The label written in Text mode is the exact string that the reset click handler and
     * ListenerCallback.getResetMode compare against, so changing it requires changing them too.
     * Sizes are read as pixel dimensions and applied with COMPLEX_UNIT_PX so they are not scaled a
     * second time.
     */
    public void setResetButtonMode(ResetMode mode) {
        resetButton.setVisibility(mode == ResetMode.None ? View.GONE : View.VISIBLE);

        switch (mode) {
            case None:
                resetButton.setVisibility(View.GONE);
                break;

            case Text:
                resetButton.setText("RESET");
                resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hud_menu_text_font_size));
                break;

            case Symbol:
                resetButton.setText("＝");
                resetButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.hud_menu_text_font_icon_size));
                break;
        }
    }

    /**
     * Exact comparison with 0: only the resting open position counts as open. An opening menu
     * reads as closed until its slide finishes, and a closing one reads as closed as soon as it
     * leaves 0.
     */
    public boolean isOpen() {
        return root.getTranslationX() == 0;
    }

    /**
     * Applies only to the plain menu button; the circle buttons keep their own colors.
     */
    public void setTextColor(ColorStateList activated) {
        menuButton.setTextColor(activated);
    }

    /**
     * Runs only while the menu is closed and search is enabled. It blinks the animation copy three
     * times by chaining two reused AlphaAnimations through listeners: after a 400 ms delay it
     * fades in, out, in, out, in and out, each step taking 400 ms. The last fade-out hides the
     * button, about 400 + 6 × 400 = 2,800 ms after the start. Each listener is installed just
     * before the animation that needs it and replaces the previous one.
     */
    public void fadeOutSearch() {
        if (!isOpen() && searchButton.getVisibility() != GONE) {
            // Hidden first, so the button appears only when the delayed first fade-in actually
            // starts.
            searchAnimButton.setVisibility(GONE);
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(400);
            fadeIn.setStartOffset(400);
            // Fill-after keeps each fade's end alpha on the button between steps, so it stays
            // transparent after a fade-out and opaque after a fade-in.
            fadeIn.setFillAfter(true);

            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(400);
            fadeOut.setStartOffset(0);
            fadeOut.setFillAfter(true);

            fadeIn.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    // From this point each fade-in runs with no start offset; only the first one
                    // waited 400 ms.
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            //Show again :)
                            fadeIn.setStartOffset(0);
                            fadeIn.setAnimationListener(new Animation.AnimationListener() {

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    fadeOut.setAnimationListener(new Animation.AnimationListener() {

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            //show once more
                                            fadeIn.setAnimationListener(new Animation.AnimationListener() {

                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                                                        @Override
                                                        public void onAnimationEnd(Animation animation) {
                                                            // End of the sixth and final fade, which leaves the
                                                            // button hidden.
                                                            searchAnimButton.setVisibility(GONE);
                                                        }

                                                        @Override
                                                        public void onAnimationStart(Animation animation) {
                                                        }

                                                        @Override
                                                        public void onAnimationRepeat(Animation animation) {
                                                        }
                                                    });
                                                    searchAnimButton.startAnimation(fadeOut);
                                                }

                                                @Override
                                                public void onAnimationStart(Animation animation) {
                                                }

                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                            searchAnimButton.startAnimation(fadeIn);
                                        }

                                        @Override
                                        public void onAnimationStart(Animation animation) {
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {
                                        }
                                    });
                                    searchAnimButton.startAnimation(fadeOut);
                                }

                                @Override
                                public void onAnimationStart(Animation animation) {
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {
                                }
                            });
                            searchAnimButton.startAnimation(fadeIn);
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    searchAnimButton.startAnimation(fadeOut);
                }

                @Override
                public void onAnimationStart(Animation animation) {
                    // Makes the button visible when the delayed first fade-in begins. Later
                    // fade-ins use other listeners and rely on it staying visible.
                    searchAnimButton.setVisibility(VISIBLE);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            searchAnimButton.startAnimation(fadeIn);
        }
    }

    /**
     * The menu's events as the activity stack takes them: close, play/pause, HUD mode, reset,
     * search. The menu has no separate circle event; its circle button closes like the plain one.
     */
    public interface MenuListener {
        void onCloseClicked();

        void onPlayPauseClicked();

        void onHudModeClicked();

        void onResetClicked();

        void onCircleClicked();

        void onSearchPressed();
    }

    /**
     * Hands the menu's callbacks to a MenuListener; the questions the fragment stack's host
     * answers are answered from the menu's own state.
     */
    private final class ListenerCallback implements MenuCallback {
        final MenuListener listener;
        /**
         * Stored only for isPlaying2 to report back. It does not change the play/pause icon, which
         * setNeedUsePlayPauseButton controls.
         */
        boolean playing = false;

        ListenerCallback(MenuListener listener) {
            this.listener = listener;
        }

        @Override
        public void onHudClick() {
            listener.onHudModeClicked();
        }

        @Override
        public void onMenuClick() {
            // Background taps forwarded by the root listener arrive here too, so they also become
            // onCloseClicked.
            listener.onCloseClicked();
        }

        @Override
        public void onResetClick() {
            listener.onResetClicked();
        }

        @Override
        public void onSearchClick() {
            listener.onSearchPressed();
        }

        @Override
        public void onPlayPauseClick() {
            listener.onPlayPauseClicked();
        }

        @Override
        public void setPlaying(boolean isPlaying) {
            playing = isPlaying;
        }

        @Override
        public ResetMode getResetMode() {
            // Derived from the button rather than stored: hidden gives None, the exact Text-mode
            // label gives Text, and any other visible label gives Symbol. Example: after
            // setResetButtonMode(Symbol) the button is visible with a different label, so Symbol
            // is reported.
            if (resetButton.getVisibility() != VISIBLE) {
                return ResetMode.None;
            }
            return "RESET".equals(resetButton.getText().toString()) ? ResetMode.Text : ResetMode.Symbol;
        }

        @Override
        public boolean isMenuVisible() {
            // Uses the same translation check as isOpen, so a menu in the middle of a slide
            // reports not visible.
            return isOpen();
        }

        @Override
        public boolean isSearchVisible() {
            // Follows searchButton alone; the icon and the animation copy are not consulted.
            return searchButton.getVisibility() == VISIBLE;
        }

        @Override
        public boolean isPlaying2() {
            return playing;
        }
    }

    /**
     * The single MenuListener set with {@link #setListener(MenuListener)}.
     */
    private ListenerCallback listenerCallback;

    /**
     * Sets the activity stack's listener, in place of the one set before. It gets the clicks the
     * way the MenuCallback listeners do.
     */
    public void setListener(MenuListener listener) {
        // Removing the old adapter first keeps at most one MenuListener registered through this
        // method. The new adapter is appended, so it receives HUD, menu and search clicks until
        // another listener is added, and play/pause only if it is the first element.
        if (listenerCallback != null) {
            removeListener(listenerCallback);
        }
        listenerCallback = new ListenerCallback(listener);
        addListener(listenerCallback);
    }

    /**
     * The HUD button shows HUD mode as selected.
     */
    public void setHudMode(boolean hudMode) {
        setHudCircleSelected(hudMode);
    }

    public boolean isCollapsed() {
        return !isOpen();
    }

    /**
     * Opens a closed menu and closes an open one, sliding the given view along.
     */
    public void toggle(View view) {
        slideMenu(view);
    }

    public void showHudModeButton() {
        hudCircleButton.setVisibility(VISIBLE);
    }

    public void hideHudModeButton() {
        // Hides only the HUD button; setNeedUseCircleButton(true) or showHudModeButton shows it
        // again.
        hudCircleButton.setVisibility(GONE);
    }

    /**
     * Besides click events, implementers take setPlaying and answer state queries. The menu itself
     * calls only the on…Click methods.
     */
    public interface MenuCallback {
        void onHudClick();

        void onMenuClick();

        void onResetClick();

        void onSearchClick();

        void onPlayPauseClick();

        void setPlaying(boolean isPlaying);

        ResetMode getResetMode();

        boolean isMenuVisible();

        boolean isSearchVisible();

        boolean isPlaying2();
    }

    /**
     * Chosen with setResetButtonMode: None hides the reset button, and Text and Symbol pick its
     * label and size.
     */
    public static enum ResetMode {
        Text, Symbol, None
    }
}
