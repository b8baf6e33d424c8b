package com.renrovel.HWSDK;

import androidx.annotation.Nullable;


/**
 * Both fields start null and stay null until set, so callers must handle null from either getter.
 */
@SuppressWarnings({"ALL"})
public final class HWAudioPlayFileTask {
    @Nullable
    private HWAudioFile file;
    // A null handler is accepted, and setPrepareHandler(null) clears one set earlier.
    @Nullable
    private HWCore.EmptyBlock prepareHandler;


    /**
     * Get attribute with name file of type Optional<HWAudioFile>
     */
    @Nullable
    public final HWAudioFile getFile() {
        return this.file;
    }

    /**
     * Get attribute with name prepareHandler of type Optional<EmptyBlock>
     */
    @Nullable
    public final HWCore.EmptyBlock getPrepareHandler() {
        return this.prepareHandler;
    }

    /**
     * Set attribute with name file of type Optional<HWAudioFile>
     */
    public final void setFile(@Nullable HWAudioFile file) {
        this.file = file;
    }

    /**
     * Set attribute with name prepareHandler of type Optional<EmptyBlock>
     */
    public final void setPrepareHandler(@Nullable HWCore.EmptyBlock prepareHandler) {
        this.prepareHandler = prepareHandler;
    }

}
