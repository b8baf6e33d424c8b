/*
 * Draws a radio screen on a HUD canvas: a play or pause icon, an optional like heart, a top line,
 * the station title, a cover image and, while playing or in error, a subtitle that may wrap onto
 * two lines. Each setter stores its value, shortening long titles and subtitles or substituting
 * defaults for null, then calls invalidate so drawContent repaints from the fields. The icons are
 * parsed once from SVG path strings and drawn under scale, rotate and translate transforms, with a
 * save and restore around each icon. The error state shares subtitleText with setSubtitle.
 */
package com.renrovel.glass.views.radio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.renrovel.HWSDK.HWRadioPresenter;
import com.renrovel.glass.R;
import com.renrovel.glass.views.base.HudView;

import unnamed.HudCanvas;
import unnamed.SvgPathParser;

public class RadioView extends HudView {

    /**
     * Drawn only while playing or errorShown is true; written by setSubtitle and setErrorState.
     */
    public String subtitleText = "";
    /**
     * Starts as the choose-a-station prompt, which setStationTitle also restores on null.
     */
    public String stationTitle ;
    public boolean playing = false;
    public boolean liked = false;
    public boolean errorShown = false;
    /**
     * Picks white instead of palette.inactive for the play or pause icon.
     */
    public boolean highlighted = false;
    /**
     * The heart is drawn only while this is true; liked then picks the filled heart in the accent
     * colour or the outline heart in the primary colour.
     */
    public boolean likeVisible = false;
    /**
     * Stays null until setCoverArt is called, and drawContent skips the image while it is null.
     */
    public Bitmap coverBitmap = null;
    /**
     * An empty value means no top line is drawn; setTopText ignores null and empty input, so that
     * setter cannot set this back to empty.
     */
    public String topText ="";

    public HWRadioPresenter radioPresenter;

    /**
     * Each view instance parses these four paths once, at construction; drawContent scales the
     * play and pause paths by 0.55 and the heart paths by 0.09 into canvas units.
     */
    public final Path pauseIconPath = SvgPathParser.parse("M64.5,91.8c0,4.5-3.7,8.2-8.2,8.2S48,96.3,48,91.8V49.4c0-4.5,3.7-8.2,8.2-8.2s8.2,3.7,8.2,8.2V91.8z M95.4,91.8c0,4.5-3.7,8.2-8.2,8.2c-4.5,0-8.2-3.7-8.2-8.2V49.4c0-4.5,3.7-8.2,8.2-8.2s8.2,3.7,8.2,8.2" +
            " L95.4,91.8z M71.2,1.8c38.2,0,69.2,31.1,69.2,69.3s-31.1,69.3-69.2,69.3S1.9,109.3,1.9,71.1S33,1.8,71.2,1.8 M71.2-0.2" +
            " C31.8-0.2-0.1,31.7-0.1,71.1s31.9,71.3,71.3,71.3s71.2-31.9,71.2-71.3S110.5-0.2,71.2-0.2L71.2-0.2z "),

    playIconPath = SvgPathParser.parse("M99.2,65.4L60.6,41.1c-1.2-0.7-2.6-0.6-3.7-0.6c-4.3,0-4.3,3.3-4.3,4.2v49.8c0,0.7,0,4.2,4.3,4.2" +
            "c1.1,0,2.5,0.1,3.6-0.6l38.7-24.4c3.2-1.9,2.6-4.1,2.6-4.1S102.4,67.3,99.2,65.4L99.2,65.4zM71.3,2c38.2,0,69.3,31.1,69.3,69.3" +
            "s-31.1,69.3-69.3,69.3S2,109.4,2,71.3S33.1,2,71.3,2 M71.3,0C31.9,0,0,31.9,0,71.3s31.9,71.3,71.3,71.3s71.3-31.9,71.3-71.3" +
            "S110.6,0,71.3,0L71.3,0z"),

    likeIconPath = SvgPathParser.parse("M347.9,34C328.1,14.2,302,3.4,274,3.4c-27.9,0-54.2,10.9-73.9,30.6l-10.3,10.3l-10.5-10.5" +
            " c-19.8-19.8-46.1-30.7-74-30.7C77.5,3.2,51.2,14,31.6,33.7C11.8,53.5,0.9,79.7,1,107.6c0,27.9,11,54.1,30.7,73.8L182,331.7" +
            " c2.1,2.1,4.9,3.2,7.6,3.2c2.7,0,5.5-1,7.6-3.1l150.6-150c19.8-19.8,30.6-46,30.6-73.9C378.4,80,367.6,53.7,347.9,34L347.9,34z" +
            " M332.5,166.5l-143,142.4L46.9,166.3c-15.7-15.7-24.3-36.5-24.3-58.6c0-22.2,8.6-43,24.2-58.6s36.4-24.2,58.5-24.2" +
            " c22.2,0,43,8.6,58.7,24.3l18.1,18.1c4.2,4.2,11,4.2,15.3,0l17.9-17.9C231,33.6,251.9,25,274,25s42.9,8.6,58.6,24.2" +
            " c15.7,15.7,24.2,36.5,24.2,58.6C356.8,130,348.2,150.8,332.5,166.5L332.5,166.5z"),

    likedIconPath = SvgPathParser.parse("M347.9,35C328.1,15.2,302,4.4,274,4.4c-27.9,0-54.2,10.9-73.9,30.6l-10.3,10.3l-10.5-10.5" +
            " c-19.8-19.8-46.1-30.7-74-30.7C77.5,4.2,51.2,15,31.6,34.7C11.8,54.5,0.9,80.7,1,108.6c0,27.9,11,54.1,30.7,73.8L182,332.7" +
            " c2.1,2.1,4.9,3.2,7.6,3.2c2.7,0,5.5-1,7.6-3.1l150.6-150c19.8-19.8,30.6-46,30.6-73.9C378.4,81,367.6,54.7,347.9,35L347.9,35z")
            ;


    public RadioView(Context context) {
        super(context);
        this.stationTitle = this.getContext().getString(R.string.radio_choose_radiostation);
    }

    @Override
    public void drawContent(HudCanvas c) {
        //play / pause icon
        c.save();
        // The negative y factor mirrors the icon vertically, and the translate that follows is
        // applied in this scaled space.
        c.scale(0.55f, -0.55f);
        c.translate(-70, 22);

        // Playing shows the pause icon and otherwise the play icon; highlighted picks white over
        // palette.inactive, giving four cases.
        if(playing){
            if(highlighted){
                c.drawPath(pauseIconPath, Color.WHITE);
            }else{
                c.drawPath(pauseIconPath, palette.inactive);
            }
        }
        else{
            if(highlighted){
                c.drawPath(playIconPath, Color.WHITE);
            }else{
                c.drawPath(playIconPath, palette.inactive);
            }
        }

        c.restore();


        c.save();
        c.rotate(90.0f);
        // The rotation is applied first, so these offsets act along the rotated axes; the x term
        // uses half of like_button_margin, and the top text below uses the mirrored value width/2
        // - margin/2 - 30.
        c.translate(-c.getWidth()*0.5f + this.getContext().getResources().getDimension(R.dimen.like_button_margin)/2.0f -30,c.getHeight()*0.5f-30);
        c.scale(0.09f, -0.09f);
        // When hidden, nothing is drawn, but the save and restore still stay paired.
        if(this.likeVisible){
            if(this.liked){
                c.drawPath(likedIconPath, palette.accent);
            }else{
                c.drawPath(likeIconPath, palette.primary);
            }
        }
        c.restore();


        //All the Text
        if(!topText.equals("")){
            // Right-aligned at x = width/2 - margin/2 - 30 and y = -0.36 × height.
            c.drawText(topText, c.getWidth() * 0.5f -  this.getContext().getResources().getDimension(R.dimen.like_button_margin)/2.0f -30, -c.getHeight() * 0.36f, 0, Paint.Align.RIGHT, theme.body, palette.secondary);
        }
        // Left-aligned at -0.2 × width; the subtitle lines below share this x at y 100 and 120.
        c.drawText(stationTitle, (float) (-c.getWidth()*0.2), 60, 0, Paint.Align.LEFT, theme.title, palette.primary);
        if(coverBitmap!= null){
            // The third argument evaluates to -0.4w + 0.25w = -0.15w; with a width of 400 the x
            // arguments are -160 and -60 and the y arguments 20 and 60.
            c.drawBitmap(coverBitmap,
                    (float) (-c.getWidth()*0.4),
                    20,
                    (float) ((float) (-c.getWidth() * 0.4) - -c.getWidth() * 0.25),
                    60);
        }


        if(playing || errorShown){

            // The width is measured with a new default Paint, independent of the theme.body style
            // used to draw the text.
            Rect bounds = new Rect();
            Paint textPaint = new Paint();
            textPaint.getTextBounds(subtitleText, 0, subtitleText.length(), bounds);
            int width = bounds.width();

            // Wraps only when the text is wider than 0.4 × width and contains a space, splitting
            // once at the last space: "Live Jazz Session" gives "Live Jazz" and " Session",
            // trimmed to "Session", and the first line can still be wider than the limit.
            if(width > c.getWidth()*0.4 && subtitleText.lastIndexOf(" ") >= 0){
                String line1 =  this.subtitleText.substring(0,subtitleText.lastIndexOf(" "));
                String line2 =  this.subtitleText.substring(subtitleText.lastIndexOf(" "));

                c.drawText(line1, (float) (-c.getWidth()*0.2), 100, 0, Paint.Align.LEFT, theme.body, palette.primary);
                c.drawText(line2.trim(), (float) (-c.getWidth()*0.2), 120, 0, Paint.Align.LEFT, theme.body, palette.primary);
            }else{
                c.drawText(this.subtitleText, (float) (-c.getWidth()*0.2), 100, 0, Paint.Align.LEFT, theme.body, palette.primary);
            }


        }

    }

    //-------------------------------------
    //Public Setter
    //-------------------------------------
    public void setTopText(String text){
        // Null or empty input is ignored and the previous text is kept.
        if(text !=null && !text.isEmpty()){
            this.topText = text;
            invalidate();
        }
    }

    public void setErrorState(boolean error){
        this.errorShown = error;
        // The error message doubles as a marker, compared without regard to case, to tell whether
        // the subtitle still shows the error.
        String toCompare=this.getContext().getString(R.string.error_4042_massage);
        if(errorShown) {
             this.subtitleText = toCompare;
        }
        else if(toCompare.equalsIgnoreCase(this.subtitleText)){
            this.subtitleText = "";
        }
        invalidate();
    }

    public void setLiked(boolean liked){
        this.liked = liked;
        invalidate();
    }

    public void setLikeVisible(boolean visible){
        this.likeVisible = visible;
        invalidate();
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
        invalidate();
    }

    public void setCoverArt(final Bitmap icon) {
        if(icon!=null){
            this.coverBitmap = icon;
        }else{
            // A null icon makes this decode the default music drawable again on each call.
            this.coverBitmap = BitmapFactory.decodeResource(this.getContext().getResources(), R.drawable.default_music_icon);
        }
        invalidate();
    }

    public void setStationTitle(String title){
        if(title != null){
            // Keeps the first 35 characters and adds "...", so a 40-character title is shown as 38
            // characters.
            if(title.length()>35){
                this.stationTitle= title.substring(0,35) + "...";
            }
            else{
                this.stationTitle = title;
            }
        }else{
            this.stationTitle = this.getContext().getString(R.string.radio_choose_radiostation);
        }
        invalidate();
    }

    public void setHighlighted(boolean highlighted){
        this.highlighted = highlighted;
        invalidate();
    }


    public void setSubtitle(String subtitle){
        if(subtitle!= null){
            // The same rule with a limit of 50, so a stored subtitle is at most 53 characters;
            // null clears it to empty.
            if(subtitle.length()>50) {
                this.subtitleText = subtitle.substring(0, 50) + "...";
            }
            else{
                this.subtitleText = subtitle;
            }
        }else{
            this.subtitleText = "";
        }
        invalidate();
        return;
    }

}
