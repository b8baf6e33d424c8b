package com.renrovel.HWSDK;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import unnamed.EscapingBlock;
import unnamed.SwiftClass;
import unnamed.SwiftProperty;
import unnamed.SwiftSignature;

/**
 * Presenter for the debug track player. Every getter is native and reads state behind
 * nativePointer, so the Java code here never reads or writes the fields below.
 */
@SwiftClass
public final class HWGeoDebugTrackLocationProviderPresenter{

    /**
     * Nullable: getActiveTrack may return null, so check before use.
     */
    private @Nullable HWGeoDebugTrack activeTrack;
    private boolean courseEmulationEnabled;
    private boolean courseSwitchEnabled;

    /**
     * The pointer to reachable data on the C level.
     * This parameter is declared and updated from C and CPP code.
     * Don't try to change the value of this number since it can cause crashes.
     */
    private long nativePointer;

    /**
     * These flags mirror native properties one to one; each has a native getter of the same name.
     */
    private boolean nextButtonSelected;
    private boolean pauseButtonSelected;
    private boolean play2XButtonSelected;
    private boolean playButtonSelected;
    private double progess;
    private boolean progressSliderEnabled;
    private @NonNull String progressTitle;
    private boolean speed1ButtonSelected;
    private boolean speed2ButtonSelected;
    private boolean speed3ButtonSelected;
    private boolean speed4ButtonSelected;
    private boolean speedButtonsEnabled;
    private boolean speedEmulationEnabled;
    private boolean speedSwitchEnabled;
    private boolean stopButtonSelected;
    private boolean track1ButtonEnabled;
    private boolean track1ButtonSelected;
    private boolean track2ButtonEnabled;
    private boolean track2ButtonSelected;
    private boolean track3ButtonEnabled;
    private boolean track3ButtonSelected;
    private boolean trackButtonsEnabled;

    /**
     * Private and empty, so no instance can be made with new outside this class; nativePointer is
     * still 0 when it returns.
     */
    private HWGeoDebugTrackLocationProviderPresenter() {
        // Nothing to do here
    }

    /**
     * Each getter below calls into native code on every read, so two reads can differ if the
     * native state changed in between.
     */
    @SwiftProperty
    @NonNull public final native String getProgressTitle();

    @SwiftProperty
    public final native boolean getTrack1ButtonEnabled();

    @SwiftProperty
    public final native boolean getTrack2ButtonEnabled();

    @SwiftProperty
    public final native boolean getTrack3ButtonEnabled();

    @SwiftProperty
    public final native boolean getTrack1ButtonSelected();

    @SwiftProperty
    public final native boolean getTrack2ButtonSelected();

    @SwiftProperty
    public final native boolean getTrack3ButtonSelected();

    @SwiftProperty
    public final native boolean getTrackButtonsEnabled();

    @SwiftProperty
    public final native boolean getCourseSwitchEnabled();

    @SwiftProperty
    public final native boolean getPlayButtonSelected();

    @SwiftProperty
    public final native boolean getPlay2XButtonSelected();

    @SwiftProperty
    public final native boolean getPauseButtonSelected();

    @SwiftProperty
    public final native boolean getStopButtonSelected();

    @SwiftProperty
    public final native boolean getNextButtonSelected();

    @SwiftProperty
    public final native double getProgess();

    @SwiftProperty
    public final native boolean getProgressSliderEnabled();

    @SwiftProperty
    public final native boolean getSpeedEmulationEnabled();

    @SwiftProperty
    public final native boolean getSpeedSwitchEnabled();

    @SwiftProperty
    public final native boolean getCourseEmulationEnabled();

    @SwiftProperty
    @Nullable
    public final native HWGeoDebugTrack getActiveTrack();

    @SwiftProperty
    public final native boolean getSpeed1ButtonSelected();

    @SwiftProperty
    public final native boolean getSpeed2ButtonSelected();

    @SwiftProperty
    public final native boolean getSpeed3ButtonSelected();

    @SwiftProperty
    public final native boolean getSpeed4ButtonSelected();

    @SwiftProperty
    public final native boolean getSpeedButtonsEnabled();

    /**
     * It make sense to use this function before you might to update UI of the course
     * @param block - update handler
     */
    @SwiftSignature("installUpdateHandler(_:)")
    public final native void _installUpdateHandler(@EscapingBlock @Nullable HWCore.EmptyBlock block);

    /**
     * It make sense to use this function before you might to update UI of the course
     * @param block - update handler, wrapped so that it runs on the main thread
     */
    public final void installUpdateHandler(@EscapingBlock @Nullable HWCore.EmptyBlock block)
    {
        // A null block is passed on as null, not wrapped. Otherwise native code receives a new
        // MainThreadEmptyBlock around the block, so it never holds the caller's object itself, and
        // the handler runs on the main thread.
        this._installUpdateHandler((null == block )?(null):(new HWCore.MainThreadEmptyBlock(block)));
    }

    /**
     * Method selects track 1
     */
    public final native void selectTrack1();

    /**
     * Method selects track 2
     */
    public final native void selectTrack2();

    /**
     * Method selects track 3
     */
    public final native void selectTrack3();

    /**
     * Method selects index for location track
     */
    public final native void selectLocationIndex(@NonNull String index);

    /**
     * Method switch speed
     */
    public final native void enableSpeedEmulation(boolean value);

    /**
     * Method switch course
     */
    public final native void enableCourseEmulation(boolean value);

    /**
     * Method increase speed of the emulation
     */
    public final native void increaseSpeed();

    /**
     * Method decrease speed of the emulation
     */
    public final native void decreaseSpeed();

    /**
     * Method starts move
     */
    public final native void startMove();

    /**
     * Method starts move with 2x speed
     */
    public final native void start2XMove();

    /**
     * Method pause emulation
     */
    public final native void pauseMove();

    /**
     * Method stop emulation
     */
    public final native void stopMove();

    /**
     * Method moves to new location
     */
    public final native void nextMove();

    /**
     * Method moves to select progress
     */
    public final native void changeProgress(double progress);

    /**
     * Method select speed 1
     */
    public final native void selectSpeed1();

    /**
     * Method select speed 2
     */
    public final native void selectSpeed2();

    /**
     * Method select speed 3
     */
    public final native void selectSpeed3();

    /**
     * Method select speed 4
     */
    public final native void selectSpeed4();

    /**
     * Method select speed with value string
     */
    public final native void setSpeed(@NonNull String speed);

    /**
     * Method releases the object
     */
    public final native void release();
}
