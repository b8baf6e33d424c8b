/*
 * Builds a string from the app's own signing certificates: each signature is SHA-1 hashed, Base64
 * encoded and followed by SEPARATOR, and the trailing separator is removed. A missing package or
 * missing SHA1 algorithm yields an empty string.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.util.Base64

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object SignatureHelper {

    @JvmStatic
    fun getSignatureHash(ctx: Context): String {
        try {
            val packageSignatures: Array<out Signature>  = ctx.packageManager.getPackageInfo(
                ctx.packageName, PackageManager.GET_SIGNATURES
            ).signatures

            val signatureBuilder = StringBuilder()
            val digest = MessageDigest.getInstance("SHA1")

            // digest() resets the MessageDigest, so each signature is hashed on its own;
            // Base64.DEFAULT ends each encoded hash with a newline.
            packageSignatures.forEach { signature ->
                digest.update(signature.toByteArray())
                signatureBuilder.append(Base64.encodeToString(digest.digest(), Base64.DEFAULT))
                signatureBuilder.append(SEPARATOR)
            }

            val fullSign: String = if (signatureBuilder.isNotEmpty()) {
                // Drops the trailing separator, so with one signature the result is just its
                // encoded hash.
                signatureBuilder.setLength(signatureBuilder.length - 1)
                signatureBuilder.toString()
            } else {
                signatureBuilder.toString()
            }

            return fullSign
        } catch (e: PackageManager.NameNotFoundException) {
            //Should never happen, since it's your own package.
        } catch (e: NoSuchAlgorithmException) {
        }

        return ""

    }

    @ApiGate(otherwise = 2)
    const val SEPARATOR: String = ":"
}
