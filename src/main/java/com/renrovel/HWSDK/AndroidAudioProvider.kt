/*
 * Wraps the Android AudioManager and one MediaPlayer to report the current audio output, to read
 * and set the music-stream volume, to pause and resume media around spoken phrases, and to take
 * and give up audio focus around file playback. The constructor runs the native init(), then
 * stores the context, builds the MediaPlayer and fetches the AudioManager. load() takes a snapshot
 * of the output name, type and device into fields, and the getters return those fields until
 * load() or setActiveOutput() runs again. willSayPhrase/didSayPhrase share isPauseMusic, and
 * willPlayFile/didPlayFile share audioRequest, so each pair must be called in that order. Voice
 * and file tasks are built through bridge objects and handed back as task IDs.
 */
package com.renrovel.HWSDK

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioDeviceInfo.TYPE_AUX_LINE
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
import android.media.AudioDeviceInfo.TYPE_BLUETOOTH_SCO
import android.media.AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
import android.media.AudioDeviceInfo.TYPE_USB_HEADSET
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADPHONES
import android.media.AudioDeviceInfo.TYPE_WIRED_HEADSET
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaRouter
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import java.util.ArrayList
import unnamed.Exported
import unnamed.ExportedProtocol

@ExportedProtocol(protocols = ["HWAudioProvider"])
class AndroidAudioProvider(context: Context) {

    /**
     * Declared external, so the body lives in native code; calling it without a registered native
     * implementation throws UnsatisfiedLinkError.
     */
    external fun init()
    external fun release()

    // **************************************************************************************
    // PROPERTIES AND VARIABLES
    // **************************************************************************************

    var context: Context? = null

    /**
     * Log tag for the AudioManager messages; the file-task methods log under "AudioTask" instead.
     */
    val TAGAudioLog = "AndroidAudioProvider"

    val savedAudioMode: Int = -1
    val savedIsSpeakerOn: Int = -1
    val savedIsMicrophoneMuted: Int = -1

    var _audioManager: AudioManager? = null

    /**
     * Built in the constructor with media/music attributes; it is shared with the file-play bridge
     * and is paused and resumed by the say-phrase pair.
     */
    private var mediaPlayer: MediaPlayer? = null

    var isLoad = false

    private var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    var updateOutputChanelHandler: EmptyActionHandler? = null

    private var isOverrideAudioOutput = false

    /**
     * Holds the request made by willPlayFile so that didPlayFile can abandon the same request on
     * API 26+.
     */
    private var audioRequest: AudioFocusRequest? = null

    var _outputChanelType: HWAudioOutputType = HWAudioOutputType.phoneSpeaker

    var _isCanChangeOutputChanel: Boolean = false
    var _isNeedStopMusicWhenPlaying: Boolean = false
    var _isNeedOverrideCurrentAudioRoute: Boolean = false

    /**
     * Empty until load() or setActiveOutput() fills it.
     */
    var _outputChanelName = ""

    var _outputChanalAudioInfo: AudioDeviceInfo? = null

    /**
     * Set only when willSayPhrase pauses the player, so didSayPhrase restarts only a pause it
     * caused, not one made elsewhere.
     */
    private var isPauseMusic: Boolean = false

    private var nativePointer: Long = 0

    /**
     * Init blocks and property initializers run in declaration order, so this native init() runs
     * before context, mediaPlayer and _audioManager are assigned in the next block.
     */
    init
    {
        init()
    }

    init {
        this.context = context
        mediaPlayer = MediaPlayer()
        mediaPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )

        _audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    // PROPERTIES IMPLEMENTATION

    @Exported
    fun isCanChangeOutputChanel(): Boolean {
        return this._isCanChangeOutputChanel
    }

    @Exported
    fun getOutputChanelName(): String
    {
        return _outputChanelName
    }

    // The route detected by load(); the phone speaker until then
    @Exported
    fun getOutputChanelType(): HWAudioOutputType {
        return _outputChanelType
    }

    @Exported
    fun isNeedStopMusicWhenPlaying(): Boolean {
        return _isNeedStopMusicWhenPlaying
    }

    @Exported
    fun isLoaded(): Boolean
    {
        return this.isLoad
    }

    // **************************************************************************************
    // METHODS
    // **************************************************************************************

    @Exported
    fun setNeedOverrideCurrentAudioRoute(value: Boolean)
    {
        _isNeedOverrideCurrentAudioRoute = value
    }

    @Exported
    fun setNeedStopMusicWhenPlaying(value: Boolean)
    {
        _isNeedStopMusicWhenPlaying = value
    }

    @Exported
    fun setUpdateOutputChanel(handler: EmptyActionHandler)
    {
        updateOutputChanelHandler = handler
    }

    @Exported
    fun load() {
        // The name and device info come from the first output the platform lists, while the type
        // comes from a scan of all outputs. With a speaker listed first and an A2DP headset
        // present, the type is bluetooth but the name is the speaker's.
        this._outputChanelName = getActiveChanelName()
        this._outputChanelType = getStateAudioOutput()
        this._outputChanalAudioInfo = getActiveChanelAudioInfo()
        isLoad = true
    }

    @Exported
    fun isNeedOverrideCurrentAudioRoute() : Boolean {
        return this._isNeedOverrideCurrentAudioRoute
    }

    @Exported
    fun setCurrentVolume(level: Double, completion: ErrorActionHandler) {
        if (isCanChangeVolume()) {
            if (_audioManager != null) {
                // The fraction is scaled to the stream's range: with a maximum of 15 and level
                // 0.5, 7.5 truncates to 7. Flags 0 shows no system volume UI, and a null
                // completion argument means success. When the manager is null, the completion is
                // not invoked.
                val level = (_audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * level).toInt()
                _audioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0)
                completion.onCall(null)
            }
            else {
                Log.v(TAGAudioLog, "error - setCurrentVolume, _audioManager = Null")
            }
        }
        else {
            // Reached when isCanChangeVolume() is false, that is, outside MODE_NORMAL while the
            // override flag is set.
            completion.onCall(HWError.error(
                (HWAudioError.Companion).ErrorDomain(),
                HWAudioError.cantChangeVolume.getValue(),
                "Can't change volume when connect bluetooth speaker device"
            ))
        }
    }

    @Exported
    fun getCurrentVolume(completion: DoubleActionHandler) {

        if (_audioManager != null) {
            val level =  _audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
            val maxLevel = _audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
            // Gives a fraction of the maximum, for example 7 of 15 gives about 0.467. The
            // completion is not called when the manager is null.
            val volumePercent = level / maxLevel
            Log.v(TAGAudioLog, "volumePercent = $volumePercent")
            completion.onCall(volumePercent)
        }
        else {
            Log.v(TAGAudioLog, "error - getVolume, _audioManager = Null")
        }
    }

    @Exported
    fun isCanChangeVolume(): Boolean {

        // MODE_NORMAL counts as phone speaker whatever the device; in other modes the volume may
        // change only while the override flag is false.
        if (this.isPlayingUsePhoneSpeaker()) return true

        return !this._isNeedOverrideCurrentAudioRoute
    }

    @Exported
    fun requestChangeAudioOutputChanel() {
        Log.v(TAGAudioLog, "requestChaneAudioChanel")
        convertAudioInfoToStringArray(getAllChanelAudioInfo())
    }

    @Exported
    fun free() {

    }

    @Exported
    fun isPlayMusic(): Boolean {
        if (_audioManager != null) {
            // Reports whether any music is active on the device, not only this class's player.
            return _audioManager!!.isMusicActive
        }
        else {
            Log.v(TAGAudioLog, "error - isPlayMusic(), _audioManager = Null")
        }

        return false
    }

    @Exported
    fun getVoiceSynthesizeTask(phrase: String, language: HWLanguage, voiceVolume: HWAudioHelperVoiceVolume, voiceRate: HWAudioHelperVoiceRate, prepareHandler: EmptyActionHandler): Long {
        // context!! throws if the public context field has been set to null since construction.
        val bridge = AndroidAudioVoiceSynthesizeTaskBridgeImpl(context!!)
        val task = AndroidAudioVoiceSynthesizeTask.init(
            voiceVolume,
            voiceRate,
            phrase,
            language,
            prepareHandler,
            bridge
        )
        return  task.getTaskID()
    }

    @Exported
    fun isPlayingUsePhoneSpeaker(): Boolean {
        if (_audioManager != null) {
            // Decided by audio mode alone, not by which output device is routed.
            return _audioManager!!.mode == AudioManager.MODE_NORMAL
        }

        return false
    }

    @Exported
    fun didSayPhrase() {
            // Resumes only a pause recorded by willSayPhrase.
            if (mediaPlayer != null && isPauseMusic) {
            // Play media
            mediaPlayer?.start()
            isPauseMusic = false
            }
    }

    @Exported
    fun willSayPhrase() {
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
        // Pause media
            if (_isNeedStopMusicWhenPlaying) {
                mediaPlayer?.pause()
                isPauseMusic = true
            }
        }
    }

    /**
     * Unlike the exported overload, it ignores mediaPlayer and the context and returns the task
     * object rather than an ID.
     */
    fun getAudioPlayFileTask(file: HWAudioFile): HWAudioPlayFileTask
    {
        Log.v("AudioTask", "PlayFile begin")
        val task = HWAudioPlayFileTask()
        task.setFile(file)
        return task
    }

    @Exported
    fun getAudioPlayFileTask(file: HWAudioFile, prepareHandler: EmptyActionHandler): Long
    {
        Log.v("AudioTask", "PlayFile begin")
        // The bridge gets this provider's shared mediaPlayer, so file playback and the say-phrase
        // pause act on the same player.
        val bridge = AndroidAudioPlayFileTaskBridgeImpl(mediaPlayer, context)
        val task = AndroidAudioPlayFileTask.init(
            file,
            prepareHandler,
            bridge
        )
        Log.v("AudioTask", "PlayFile end")
        return  task.getTaskID()
    }

    @Exported
    fun willPlayFile() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ the request is rebuilt from the listener each time; with no listener,
            // audioRequest is cleared and no focus is requested. Older APIs use the listener-based
            // call on the voice-call stream.
            audioRequest = if (audioFocusChangeListener != null) buildRequest(audioFocusChangeListener!!) else null
            if (audioRequest != null) {
                _audioManager?.requestAudioFocus(audioRequest!!)
            }
        }
        else {
            _audioManager?.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
        }
    }

    @Exported
    fun didPlayFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ this abandons only the request stored by the last willPlayFile.
            if (audioRequest != null) {
                _audioManager?.abandonAudioFocusRequest(audioRequest!!)
            }
        }
        else {
            _audioManager?.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    // **************************************************************************************
    // PRIVATE METHODS
    // **************************************************************************************

    private fun isConnectAndroidAuto(): Boolean {
        return false
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun getAudioFocusRequest(): AudioFocusRequest {
        val audioRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build()
        return audioRequest
    }

    private fun getPortName(type: HWAudioOutputType): String
    {
        val devices = getAllChanelAudioInfo()
        var portName = ""

        // The filtered list holds no SCO devices, so only A2DP can match bluetooth; when several
        // devices match, the last one wins, and "" is returned when none does.
        for (deviceInfo in devices)
        {
            if ((type == HWAudioOutputType.headphones) &&
                ( deviceInfo.type == TYPE_WIRED_HEADPHONES || deviceInfo.type == TYPE_WIRED_HEADSET) )
            {
                portName = deviceInfo.productName.toString()
            }
            else if ((type == HWAudioOutputType.bluetooth) &&
                (deviceInfo.type == TYPE_BLUETOOTH_A2DP || deviceInfo.type == TYPE_BLUETOOTH_SCO) )
            {
                portName = deviceInfo.productName.toString()
            }
            else if ((type == HWAudioOutputType.phoneSpeaker) && deviceInfo.type == TYPE_BUILTIN_SPEAKER )
            {
                portName = deviceInfo.productName.toString()
            }
        }

        return portName
    }

    private fun getStateAudioOutput(): HWAudioOutputType
    {
        var audioOutput  = HWAudioOutputType.phoneSpeaker

        // Fetches the AudioManager afresh from the context; the non-null cast fails if context is
        // null.
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val devices = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)

        for (deviceInfo in devices) {
            // Bluetooth takes precedence over wired: [wired headset, A2DP] and [A2DP, wired
            // headset] both give bluetooth. USB headsets count as headphones here, unlike in
            // getPortName, and with neither kind present the result stays phoneSpeaker.
            if ((deviceInfo.type == TYPE_WIRED_HEADPHONES || deviceInfo.type == TYPE_WIRED_HEADSET || deviceInfo.type == TYPE_USB_HEADSET) &&
                (audioOutput != HWAudioOutputType.bluetooth) ) {
                audioOutput = HWAudioOutputType.headphones
            }
            if (deviceInfo.type == TYPE_BLUETOOTH_SCO || deviceInfo.type == TYPE_BLUETOOTH_A2DP) {
                audioOutput = HWAudioOutputType.bluetooth
            }
        }

        return audioOutput
    }

    private fun getStateAudioOutputType(): HWAudioOutputType
    {
        val router = context?.getSystemService(Context.MEDIA_ROUTER_SERVICE) as MediaRouter?
        val selectedRoute = router!!.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_AUDIO)

        return HWAudioOutputType.phoneSpeaker
    }

    private fun getAllChanelAudioInfo(): ArrayList<AudioDeviceInfo>
    {
        if (_audioManager == null) {
            Log.v(TAGAudioLog, "error - getAllChanelAudioInfo, _audioManager = Null")
            return ArrayList<AudioDeviceInfo>()
        }
        else
        {
            val audio = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val audioOutputs = audio.getDevices(AudioManager.GET_DEVICES_OUTPUTS)
            val audioOutputNames = ArrayList<String>()
            val audioOutputAvailable = ArrayList<AudioDeviceInfo>()

            // Keeps A2DP, built-in speaker, aux line and wired headset/headphone outputs in
            // platform order and drops every other type; a null manager gives an empty list.
            for (audioOutput in audioOutputs)
            {
                when (audioOutput.type) {
                    TYPE_BLUETOOTH_A2DP -> {
                        audioOutputNames.add(audioOutput.productName.toString())
                        audioOutputAvailable.add(audioOutput)
                    }
                    TYPE_BUILTIN_SPEAKER -> {
                        audioOutputNames.add(audioOutput.productName.toString())
                        audioOutputAvailable.add(audioOutput)
                    }
                    TYPE_AUX_LINE -> {
                        audioOutputNames.add(audioOutput.productName.toString())
                        audioOutputAvailable.add(audioOutput)
                    }
                    TYPE_WIRED_HEADSET, TYPE_WIRED_HEADPHONES -> {
                        audioOutputNames.add(audioOutput.productName.toString())
                        audioOutputAvailable.add(audioOutput)
                    }
                }
            }

            return audioOutputAvailable
        }
    }

    private fun getVolumeLevel(): Double  {
        var level: Double = 0.0
        if (_audioManager != null) {
            // Same fraction as getCurrentVolume, but it returns 0.0 instead of skipping a callback
            // when the manager is null.
            level = _audioManager!!.getStreamVolume(AudioManager.STREAM_MUSIC).toDouble()
            val maxLevel = _audioManager!!.getStreamMaxVolume(AudioManager.STREAM_MUSIC).toDouble()
            level /= maxLevel
        }
        else {
            Log.v(TAGAudioLog, "error - getVolumeLevel, _audioManager = Null")
        }

        return level
    }

    private fun getActiveChanelName(): String
    {
        if (_audioManager != null) {
            // Treats the first entry the platform returns as the active output, the same entry
            // getActiveChanelAudioInfo picks.
            return _audioManager!!.getDevices(AudioManager.GET_DEVICES_OUTPUTS)[0].productName.toString()
        }
        else {
            Log.v(TAGAudioLog, "error - getActiveChanelName, _audioManager = Null")
        }

        return ""
    }

    private fun getActiveChanelAudioInfo(): AudioDeviceInfo?
    {
        if (_audioManager != null) {
            val audioOutput: AudioDeviceInfo = _audioManager!!.getDevices(AudioManager.GET_DEVICES_OUTPUTS)[0]
            return audioOutput
        }
        else {
            Log.v(TAGAudioLog, "error - getActiveChanelAudioInfo, _audioManager = Null")
        }

        return null
    }

    fun setActiveOutput(device: AudioDeviceInfo)
    {
        val audio = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

        this._outputChanalAudioInfo = device
        // Only records the device in the fields; routing is not changed. The cast requires
        // productName to be a String instance.
        this._outputChanelName = device.productName as String
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun buildRequest(audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener): AudioFocusRequest {
        val playbackAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
        // Gain request with voice-communication/speech attributes that accepts delayed gain, so
        // focus may be granted later through the listener callback.
        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(playbackAttributes)
            .setAcceptsDelayedFocusGain(true)
            .setOnAudioFocusChangeListener(audioFocusChangeListener)
            .build()
        return focusRequest
    }

    fun convertAudioInfoToStringArray(list: ArrayList<AudioDeviceInfo>): ArrayList<String>
    {
        val result = ArrayList<String>()
        for (item in list)
        {
            // Keeps the list order; an empty list gives an empty result, and each productName must
            // be a String instance for the cast.
            result.add(item.productName as String)
        }
        return result
    }

}
