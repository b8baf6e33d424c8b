/*
 * Exposes device, file, formatting and storage services to native code through the bridge
 * annotations, mostly as thin wrappers over Android and JDK calls. The constructor runs the native
 * init, stores the context and debug flag, then copies the top-level asset entries into the files
 * directory, so that getImageData and getImageSize later find them there. A companion object holds
 * a process-wide context and activity that must be installed before their getters are used.
 * isSystemEnable12HoursFormatDateTime reads that shared context rather than the instance one.
 * Results come back either as return values or through completion handlers that are called
 * synchronously.
 */
package com.renrovel.HWSDK

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.util.Log
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import net.lingala.zip4j.ZipFile
import unnamed.BridgeClass
import unnamed.BridgeMethod

@BridgeClass(protocols = ["HWOSUtils"])
internal class AndroidUtil(context: Context, isOnDebug: Boolean) {

    companion object {

        /**
         * Process-wide context shared by all instances, separate from the instance field
         * appContext that the constructor assigns.
         */
        private var appContext: Context? = null

        fun getAppContext(): Context {
            // Throws NullPointerException when installAppContext has not been called or was given
            // null.
            return appContext!!
        }

        fun installAppContext(value: Context?) {
            appContext = value
        }

        private var appActivity: FragmentActivity? = null

        fun getAppActivity(): FragmentActivity {
            // Throws NullPointerException when installAppActivity has not been called or was given
            // null.
            return appActivity!!
        }

        fun installAppActivity(value: FragmentActivity?) {
            appActivity = value
        }
    }

    private var nativePointer: Long = 0

    private var isOnDebug: Boolean = false

    private var appContext: Context

    @BridgeMethod
    fun checkIsExistFile(path: String): Boolean {
        return File(path).exists()
    }

    /**
     * Lists the root of the APK assets and copies each entry into getResourceDirectory(). An entry
     * that cannot be opened or written is logged and skipped, and the loop moves on. If the
     * listing itself fails, files is null and the !! below throws.
     */
    private fun copyAssets() {
        val assetManager = this.appContext.assets
        val files: Array<String>? = try {
            assetManager.list("")
        } catch (e: IOException) {
            Log.e("tag", "Failed to get asset file list.", e)
            null
        }
        for (filename in files!!) {
            try {
                val `in` = assetManager.open(filename)
                val outFile = File(getResourceDirectory(), filename)
                // FileOutputStream truncates an existing file, so the assets are copied again each
                // time an instance is constructed.
                val out = FileOutputStream(outFile)
                copyFile(`in`, out)
                `in`.close()
                out.flush()
                out.close()
            } catch (e: IOException) {
                Log.e("tag", "Failed to copy asset file: $filename", e)
            }

        }
    }

    @Throws(IOException::class)
    private fun copyFile(`in`: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int = `in`.read(buffer)
        while (read != -1) {
            out.write(buffer, 0, read)
            read = `in`.read(buffer)
        }
    }

    private fun copyAllAssetsFiles() {

        this.copyAssets()
    }

    @BridgeMethod
    fun getResourceDirectory(): String {
        return this.appContext.getFilesDir().getAbsolutePath()
    }


    @BridgeMethod
    fun copyFile(pathFrom: String, pathTo: String): Boolean {
        val fileFrom = File(pathFrom)
        val pathToFile = File(pathTo)
        val copyres = fileFrom.copyTo(pathToFile, overwrite = false)
        return copyres != null
    }

    @BridgeMethod
    fun deleteFile(path: String): Boolean {
        return File(path).deleteRecursively()
    }

    @BridgeMethod
    fun directoryFiles(path: String): ArrayList<String> {
        val files = File(path).listFiles()
        val names = ArrayList<String>()
        if (files != null) {
            for (file in files) {
                if (file.isFile) {
                    names.add(file.name)
                }
            }
        }
        return names
    }

    @BridgeMethod
    fun getDocumentDirectory(): String {
        // getExternalFilesDir returns null when shared storage is unavailable, and the !! then
        // throws.
        return this.appContext.getExternalFilesDir(null)!!.absolutePath
    }


    @BridgeMethod
    fun getTextSizeForFont(text: String, font: HWFont): HWSize {

        val density = this.appContext.getResources().getDisplayMetrics().density

        val paintText = Paint()
        val bounds = Rect()

        val sp1 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            font.getSize(),
            this.appContext.getResources().getDisplayMetrics()
        )

        paintText.typeface = font.toTypeface(this.appContext)
        paintText.textSize = sp1

        paintText.getTextBounds(text, 0, text.length, bounds)

        val heightInPixel = bounds.height().toDouble()
        var widthInPixel = bounds.width().toDouble()


        if (text == " ")
            widthInPixel = 10.0 * density


        widthInPixel /= density
        val height = heightInPixel / density

        return HWSize.init(widthInPixel, height)
    }

    /**
     * The constructor calls the native init before it stores the context.
     */
    external fun init()

    external fun release()

    @BridgeMethod
    fun readDataAtFile(path: String): ByteBuffer? {
        val file = File(path)
        val size = file.length().toInt()
        val arrayBuff = ByteArray(size)

        try {
            val ins = BufferedInputStream(FileInputStream(file))
            ins.read(arrayBuff, 0, size)
            ins.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }


        return ByteBuffer.wrap(arrayBuff)
    }

    @BridgeMethod
    fun readStringFromFile(path: String): String? {
        val file = File(path)
        // Decodes the whole file as UTF-8, and a missing file throws to the caller.
        return file.readText(Charsets.UTF_8)
    }

    @BridgeMethod
    fun unzipFile(pathFrom: String, pathTo: String, passwd: String?, completion: ErrorActionHandler) {
        try {
            val file = ZipFile(pathFrom)
            if (file.isEncrypted) {
                if (passwd != null) {
                    val input = passwd.toCharArray()
                    file.setPassword(input)
                }
            }
            file.extractAll(pathTo)
            completion.onCall(null)
        } catch (e: Exception) {
            completion.onCall(HWError.error("", 0, e.message.toString()))
        }
    }

    @BridgeMethod
    fun writeDataToFile(data: ByteBuffer, path: String): Boolean {
        val file = File(path)
        // array() writes the entire backing array regardless of position and limit, and it throws
        // for buffers that have no accessible array. An existing file is replaced, and true only
        // means that no exception was thrown.
        val arrayBuff = data.array()
        file.writeBytes(arrayBuff)
        return true
    }

    val appBuildNumber: String
        @BridgeMethod
        get() {

            val pm = this.appContext.packageManager
            val pInfo = pm?.getPackageInfo(this.appContext.packageName, 0)

            var buildNumber: Long? = null

            // From Build.VERSION_CODES.P onward, longVersionCode also includes the major version
            // code; older systems use the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                buildNumber = pInfo?.longVersionCode
            else
                buildNumber = pInfo?.versionCode?.toLong()

            return buildNumber.toString()
        }


    val appVersion: String
        @BridgeMethod
        get() {

            val pm = this.appContext.packageManager
            val pInfo = pm?.getPackageInfo(this.appContext.packageName, 0)
            val version = pInfo?.versionName
            // versionName is null when the package declares no version name, and the !! then
            // throws.
            return version!!
        }

    val batteryLevel: Double
        @BridgeMethod
        get() {

            // Registering a null receiver only returns the last sticky battery broadcast without
            // subscribing; TIRAMISU and later take the export flag argument.
            val batteryStatus: Intent? =
                IntentFilter(Intent.ACTION_BATTERY_CHANGED).let { ifilter ->
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        this.appContext.registerReceiver(null, ifilter, Context.RECEIVER_NOT_EXPORTED)
                    } else
                        this.appContext.registerReceiver(null, ifilter)
                }

            val battery: Double?
            battery = if (batteryStatus != null) {
                val level: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                val scale: Int = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                // A fraction from 0 to 1: level 57 of scale 100 gives 0.57, and with both extras
                // missing, -1 / -1 gives 1.0.
                level.toDouble() / scale.toDouble()
            } else {
                // No sticky broadcast reads as an empty battery.
                0.0
            }

            return battery!!
        }

    @BridgeMethod
    fun makeDirectory(path: String): Boolean {
        // Also creates missing parent directories; returns false if the directory already exists
        // or could not be made.
        return File(path).mkdirs()
    }

    @BridgeMethod
    fun makeZip(pathesFrom: ArrayList<String>, pathTo: String, completion: ErrorActionHandler) {
        try {

            val files = ArrayList<File>()

            for (path in pathesFrom) {
                val file = File(path)
                files.add(file)
            }

            val file = ZipFile(pathTo)
            file.addFiles(files)
            completion.onCall(null)
        } catch (e: Exception) {
            completion.onCall(HWError.error("", 0, e.message.toString()))
        }
    }

    @BridgeMethod
    fun checkInternetConnection(completion: BoolActionHandler) {

        val connManager =
            this.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks: Array<NetworkInfo> = connManager.getAllNetworkInfo()

        var isConnected = false

        // One CONNECTED entry is enough; if no network is connected, completion receives false.
        for (info in networks) {
            if (info.state == NetworkInfo.State.CONNECTED) {
                isConnected = true
                break
            }
        }

        completion.onCall(isConnected)
    }

    @BridgeMethod
    fun generateUUID(): String {
        return UUID.randomUUID().toString()
    }

    @BridgeMethod
    fun getCurrencySymbolForCurrencyCode(currencyCode: String): String {
        // Throws IllegalArgumentException for a code that is not a valid ISO 4217 code. The symbol
        // follows the default locale, so USD may appear as $ or US$.
        return Currency.getInstance(currencyCode).symbol
    }


    @BridgeMethod
    fun getDateSecondsFromFormattedString(formattedString: String, timeZone: String): Double {
        val df = SimpleDateFormat("yyyyMMddHHmmssSSS")
        val tz = TimeZone.getTimeZone(timeZone)
        df.timeZone = tz
        val dateOfCreation = df.parse(formattedString).time

        val ret = dateOfCreation.toDouble() / 1000
        return ret
    }

    val diskSpaceSize: Long
        @BridgeMethod
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.absolutePath)
            // totalBlocks * blockSize gives the bytes of the whole data partition, used and free.
            val blockSize = stat.blockSize.toLong()
            val totalBlocks = stat.blockCount.toLong()
            return totalBlocks * blockSize
        }

    @BridgeMethod
    fun getFileCreateDate(path: String): HWDateTime? {
        val file = File(path)
        // The last-modified time stands in for the creation date
        val dateCreate = Date(file.lastModified())

        return (HWDateTime.Companion).dateTimeFromDate(dateCreate)
    }

    @BridgeMethod
    fun getFolderSize(path: String): Long {

        val folder = File(path)
        // walkTopDown yields the root and every nested entry, so the length() values of
        // directories are summed along with file sizes. A plain file path gives that file's
        // length, and a missing path gives 0.
        val size = folder.walkTopDown().map {
            f: File -> f.length()
        }
        return size.sum()
    }

    @BridgeMethod
    fun getFormattedDateTimeString(dateSeconds: Double, timeZone: String): String {
        val df = SimpleDateFormat("yyyyMMddHHmmssSSS")
        val tz = TimeZone.getTimeZone(timeZone)
        df.timeZone = tz
        val timeStamp: Date = Date(dateSeconds.toLong()*1000)
        val resDate: String = df.format(timeStamp)
        return resDate
    }

    @BridgeMethod
    fun getFormattedPrice(price: Double, currencyCode: String?): String {

        var currency: String
        // A null or empty code defaults to USD.
        currency = when {
            currencyCode == null || currencyCode.isEmpty() -> "USD"
            else -> currencyCode
        }

        var locale = Locale.US
        // Throws for an unknown code before any locale is tried; the value itself is replaced
        // inside the loop.
        var curr = Currency.getInstance(currency)

        // Picks the first available locale whose country uses the currency, so the symbol and
        // separators fit that currency. Locales that getInstance rejects, or that have no
        // currency, throw and are skipped. With no match, Locale.US is kept.
        val locales: Array<Locale> = Locale.getAvailableLocales()
        for (loc in locales) {
            try {
                curr = Currency.getInstance(loc)
                if (curr.currencyCode.equals(currency)) {
                    locale = loc
                    break
                }
            } catch (exc: Exception) {
                
            }
        }

        var priceString: String
        val format = NumberFormat.getCurrencyInstance(locale)

        priceString = format.format(price)
        return priceString
    }


    val freeDiskSpaceSize: Long
        @BridgeMethod
        get() {
            val path = Environment.getDataDirectory()
            val stat = StatFs(path.absolutePath)
            // Counts only the blocks available to the app, unlike diskSpaceSize, which counts all
            // blocks.
            val availSize = stat.availableBlocksLong
            val blockSize = stat.blockSizeLong
            return availSize * blockSize
        }

    @BridgeMethod
    fun getImageData(imageName: String, bundle: String): ByteBuffer? {
        var dirPath: String = this.getResourceDirectory() + "/"

        dirPath += imageName + ".png"
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_4444

        val image = BitmapFactory.decodeFile(File(dirPath).absolutePath, options) ?: return null

        val buf = ByteBuffer.allocate(image.byteCount)
        image.copyPixelsToBuffer(buf)

        return buf
    }

    @BridgeMethod
    fun getImageSize(imageName: String, bundle: String): HWSize? {
        var dirPath: String = this.getResourceDirectory() + "/"

        dirPath += imageName + ".png"
        val options = BitmapFactory.Options()
        // Reads only the header to get the dimensions, without allocating pixels; if decoding
        // fails, the out fields stay at -1, so the size returned is -1 by -1.
        options.inJustDecodeBounds = true

        BitmapFactory.decodeFile(File(dirPath).absolutePath, options)
        val height = options.outHeight
        val width = options.outWidth

        return HWSize.init(width.toDouble(), height.toDouble())
    }

    @BridgeMethod
    fun getMD5Sum(data: ByteBuffer): String? {
        val md = MessageDigest.getInstance("MD5")
        // Signum 1 keeps the value positive. BigInteger drops leading zero digits, so padStart
        // restores all 32 hex digits; a digest starting with 0x0a would otherwise give 31
        // characters. array() hashes the whole backing array.
        return BigInteger(1, md.digest(data.array())).toString(16).padStart(32, '0')
    }

    val systemCurrencyCode: String
        @BridgeMethod
        // USD when the default locale has no country or its region no currency.
        get() = runCatching { Currency.getInstance(Locale.getDefault())?.currencyCode }.getOrNull() ?: "USD"


    @BridgeMethod
    fun getTempSettings(key: String): String? {

        // Uses the same preferences file as writeTempSettings.
        val sharedPref = this.appContext.getSharedPreferences("renrovel_sdk", Context.MODE_PRIVATE)

        // The text null marks a missing key, so a stored value of null also reads back as null.
        val value = sharedPref.getString(key, "null")
        val result: String? = if (value == "null") null else value
        return result
    }

    val systemVersion: Double
        /**
         * The API level as a number, so API level 33 gives 33.0.
         */
        @BridgeMethod
        get() = Build.VERSION.SDK_INT.toDouble()

    val systemLocaleCode: String
        /**
         * The country part of the default locale, so en_US gives US; it is empty when the locale
         * has no country.
         */
        @BridgeMethod
        get() = Locale.getDefault().country


    val systemLanguageCode: String
        @BridgeMethod
        get() {
            return Locale.getDefault().language
        }


    val systemTimeZone: String
        @BridgeMethod
        get() {
            val tz = TimeZone.getDefault()
            return tz.id
        }


    val isOnDebugMode: Boolean
        @BridgeMethod
        get() = this.isOnDebug


    val isSystemEnable12HoursFormatDateTime: Boolean
        @BridgeMethod
        get() {
            // Uses the companion context, so installAppContext must have been called first or
            // getAppContext throws.
            return !android.text.format.DateFormat.is24HourFormat(AndroidUtil.getAppContext())
        }

    @BridgeMethod
    fun writeTempSettings(key: String, value: String) {

        val sharedPref = this.appContext.getSharedPreferences("renrovel_sdk", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()

        editor.putString(key, value)
        // apply writes to disk asynchronously, but getTempSettings sees the new value at once.
        editor.apply()
    }

    init {

        // The native init runs before appContext and isOnDebug are assigned. The asset copy has to
        // come after the context assignment, because copyAssets reads this.appContext.
        this.init()

        Log.i("App", "App run isDebug-$isOnDebug")

        this.appContext = context
        this.isOnDebug = isOnDebug

        this.copyAllAssetsFiles()
    }
}
