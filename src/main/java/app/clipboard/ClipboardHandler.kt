/*
 * Bundles several unrelated Android roles into one class whose behaviour is set by what the two
 * untyped slots `first` and `second` hold, with each method casting them to its own types.
 * Constructed with a Context, it reads and writes the system clipboard and manages an RSA key pair
 * in the Android keystore under a per-package alias kept in `second`. It also acts as a provider
 * of SecureStorage, a window-insets listener for a ViewPager, an annotation visitor, a Flow
 * wrapper, a Messenger sender and a JSON result reporter. Which constructor or field assignment
 * was used decides which methods can run, since a mismatched cast throws ClassCastException.
 */
package app.clipboard

import E3.l_2

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import callback.ResultCallback

import clipboardapi.ClipboardCallbacks
import clipboardapi.ClipboardException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import provider.ContextHolder
import provider.Provider

import reflection.AnnotationReader

import s3.m_2

import source.SourceFlow

import storage.Factory
import storage.SecureStorage
import storage.StorageOptions

import transform.Transform

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.view.View

import androidx.core.content.FileProvider
import androidx.viewpager.widget.ViewPager

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.AccessibleObject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.BigInteger
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.AlgorithmParameterSpec
import java.util.Calendar
import java.util.Locale

import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

import org.json.JSONException
import org.json.JSONObject

class ClipboardHandler : ClipboardCallbacks, Flow<Any?>, Provider, OnApplyWindowInsetsListener, AnnotationReader {

    /**
     * Primary collaborator, cast per method to Context, ContextHolder, Rect, Annotation,
     * SourceFlow, Messenger or ResultCallback.
     */
    @JvmField
    var first: Any? = null

    /**
     * Secondary value, read as the key alias, activity binding, Factory, ViewPager, Transform or
     * reply tag, and overwritten by visit with a found name.
     */
    @JvmField
    var second: Any? = null

    constructor(first: Any?) {
        this.first = first
    }

    constructor(first: Any?, second: Any?) {
        this.first = first
        this.second = second
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class
    )
    /**
     * Stores the context and its alias before touching the keystore, because buildKeySpec reads
     * the alias back from second. A pair is generated only when nothing exists under the alias, so
     * later constructions reuse the stored key.
     */
    constructor(context: Context) {
        first = context
        val alias = getKeyAlias()
        second = alias
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        if (keyStore.getKey(alias, null) == null) {
            // The key pair is generated with an English locale; the previous locale is restored afterwards
            val locale = Locale.getDefault()
            try {
                setLocale(Locale.ENGLISH)
                val startDate = Calendar.getInstance()
                val endDate = Calendar.getInstance()
                // The certificate runs from now to the same moment 25 years later, e.g. created in
                // year Y it expires in year Y+25.
                endDate.add(Calendar.YEAR, 25)
                val generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
                generator.initialize(buildKeySpec(startDate, endDate))
                generator.generateKeyPair()
            } finally {
                // Runs even if key generation throws, so the caller's default locale is always put
                // back.
                setLocale(locale)
            }
        }
    }

    /**
     * Leaves both slots null; they must be assigned through the public fields before any method
     * that casts them.
     */
    constructor()

    /**
     * True only when second holds a Boolean; a null second gives false.
     */
    fun hasExtra(): Boolean = (second as Boolean?) != null

    /**
     * Fails with a descriptive IllegalStateException when second is null instead of returning a
     * null binding.
     */
    val activityBinding: ActivityPluginBinding
        get() = second as ActivityPluginBinding?
            ?: throw IllegalStateException(
                "The Flutter activity binding was not set. " +
                    "This indicates a bug in `" +
                    ClipboardPlugin::class.simpleName +
                    "`."
            )

    /**
     * Returns null for no primary clip, a null or empty clip, or a clip whose description lacks
     * the HTML MIME type; only the first item is read.
     */
    @Throws(ClipboardException::class)
    fun getClipboardHtml(): String? {
        val context = first as Context
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // Check if there is any clipboard text, return null if not
        if (!clipboard.hasPrimaryClip()) {
            return null
        }

        val clipData = clipboard.getPrimaryClip()

        if (clipData == null || clipData.itemCount == 0) {
            return null
        }

        if (!clipData.description.hasMimeType(ClipDescription.MIMETYPE_TEXT_HTML)) {
            return null
        }

        // A clip that advertises HTML but carries no HTML text is an error, which callers can tell
        // apart from an empty clipboard.
        return clipData.getItemAt(0).htmlText
            ?: throw ClipboardException(
                code = "HTML_TEXT_NULL",
                message = "Expected the HTML Text from the Clipboard to be not null",
                details = null
            )
    }

    @Throws(ClipboardException::class)
    fun copyHtmlToClipboard(html: String) {
        val context = first as Context
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The same string is given as the plain-text fallback and the HTML markup, so
            // plain-text paste targets receive the raw markup.
            val clipData = ClipData.newHtmlText("HTML", html, html)
            clipboard.setPrimaryClip(clipData)
        } catch (error: Exception) {
            throw ClipboardException(
                code = "COULD_NOT_COPY_HTML_TO_CLIPBOARD",
                message = "Unknown error while copying the HTML to the clipboard: " + error.message,
                details = error.toString()
            )
        }
    }

    /**
     * Decodes the bytes, writes them as a PNG into the cache directory, turns the file into a
     * content URI and places that URI on the clipboard, mapping each stage's failure to its own
     * error code.
     */
    @Throws(ClipboardException::class)
    fun copyImageToClipboard(imageBytes: ByteArray) {
        val context = first as Context
        // First we need to load the bitmap
        val bitmap: Bitmap

        try {
            // API 31 and above use ImageDecoder; older devices use BitmapFactory, whose null
            // result is turned into an IOException so both paths reach INVALID_IMAGE.
            bitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val source = ImageDecoder.createSource(imageBytes)
                ImageDecoder.decodeBitmap(source)
            } else {
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    ?: throw IOException("Image could not be decoded using the `BitmapFactory.decodeByteArray`.")
            }
        } catch (error: IOException) {
            throw ClipboardException(
                code = "INVALID_IMAGE",
                message = "The provided image bytes are invalid, image could not be decoded: " + error.message,
                details = error.toString()
            )
        }

        val cachePath = context.cacheDir
        // A fixed file name means every call overwrites the previous image, so a URI copied
        // earlier then resolves to the newest image.
        val tempFile = File(cachePath, "temp_clipboard_image.png")

        // Compress and save the bitmap to a temporary file
        try {
            // The stream is closed even when compression fails or throws.
            FileOutputStream(tempFile).use { out ->
                // Compress the bitmap to the output stream
                val success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)

                if (!success) {
                    // This exception is caught by the enclosing catch and reported as
                    // COULD_NOT_SAVE_TEMP_FILE, with this message appended.
                    throw ClipboardException(
                        code = "COULD_NOT_COMPRESS_IMAGE",
                        message = "Unknown error while compressing the image",
                        details = null
                    )
                }
            }
        } catch (error: Exception) {
            throw ClipboardException(
                code = "COULD_NOT_SAVE_TEMP_FILE",
                message = "Unknown error while compressing and saving the temporary image file: " + error.message,
                details = error.toString()
            )
        }

        if (!tempFile.exists()) {
            throw ClipboardException(
                code = "TEMP_FILE_NOT_FOUND",
                message = "Recently created temporary file for copying the image to the clipboard is missing.",
                details = null
            )
        }

        // Get the authority to access the file with the FileProvider
        val authority = context.packageName + ".fileprovider"
        val contentUri: Uri

        try {
            // The authority is the package name plus ".fileprovider", e.g. com.example.app gives
            // com.example.app.fileprovider. A missing provider entry, or a cache directory outside
            // the provider's configured paths, makes this throw IllegalArgumentException.
            contentUri = FileProvider.getUriForFile(context, authority, tempFile)
        } catch (error: IllegalArgumentException) {
            throw ClipboardException(
                code = "ANDROID_MANIFEST_NOT_CONFIGURED",
                message = "You need to configure your AndroidManifest.xml file to register the provider with the meta-data with authority $authority",
                details = error.toString()
            )
        }

        try {
            // Copy image to clipboard
            val clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Passing the content resolver lets the clip description pick up the MIME type the
            // provider reports for the URI.
            val clipData =
                ClipData.newUri(context.contentResolver, "Image", contentUri)
            clipboardManager.setPrimaryClip(clipData)
        } catch (error: Exception) {
            throw ClipboardException(
                code = "COULD_NOT_COPY_IMAGE_TO_CLIPBOARD",
                message = "Unknown error while copying the image to the clipboard: " + error.message,
                details = error.toString()
            )
        }
    }

    /**
     * Builds a new SecureStorage on every call from the holder's context and the Factory's
     * product, which must be StorageOptions.
     */
    override fun get(): Any {
        val flutterApplicationContext = (first as ContextHolder).context
        val options = (second as Factory).get()

        return SecureStorage(
            flutterApplicationContext = flutterApplicationContext,
            options = options as StorageOptions
        )
    }

    /**
     * Lets the pager apply the insets itself first and returns at once if they are consumed.
     */
    override fun onApplyWindowInsets(insetView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val defaultInsets = ViewCompat.onApplyWindowInsets(insetView, insets)
        if (defaultInsets.isConsumed) {
            return defaultInsets
        }

        // The smallest inset of the pager and all of its children on each side
        val combinedInsets = first as Rect
        combinedInsets.left = defaultInsets.systemWindowInsetLeft
        combinedInsets.top = defaultInsets.systemWindowInsetTop
        combinedInsets.right = defaultInsets.systemWindowInsetRight
        combinedInsets.bottom = defaultInsets.systemWindowInsetBottom
        val viewPager = second as ViewPager
        for (i in 0 until viewPager.childCount) {
            val childView = viewPager.getChildAt(i)
            // Every child receives the pager's result, not the values narrowed by earlier
            // children.
            val childInsets = ViewCompat.dispatchApplyWindowInsets(childView, defaultInsets)
            // Each side keeps the smallest value seen, e.g. a pager top of 48 with children
            // returning 48 and 0 gives 0, so a side consumed by any child is reported as consumed.
            combinedInsets.left = Math.min(childInsets.systemWindowInsetLeft, combinedInsets.left)
            combinedInsets.top = Math.min(childInsets.systemWindowInsetTop, combinedInsets.top)
            combinedInsets.right = Math.min(childInsets.systemWindowInsetRight, combinedInsets.right)
            combinedInsets.bottom = Math.min(childInsets.systemWindowInsetBottom, combinedInsets.bottom)
        }
        return defaultInsets.replaceSystemWindowInsets(
            combinedInsets.left,
            combinedInsets.top,
            combinedInsets.right,
            combinedInsets.bottom
        )
    }

    /**
     * Only the reflected member named "name" matters; it is called on the annotation in first and
     * a non-empty string result is stored in second.
     */
    override fun visit(member: AccessibleObject) {
        val annotationMethod = member as Method
        if ("name" != annotationMethod.name) {
            return
        }

        try {
            val name = annotationMethod.invoke(first as Annotation) as String
            if (name.isNotEmpty()) {
                second = name
            }
        } catch (e: IllegalAccessException) {
        } catch (e: InvocationTargetException) {
        }
    }

    /**
     * Collects the SourceFlow in first through a collector built from a fresh m_2 object, the
     * downstream collector and the Transform in second, so separate collections never share that
     * object.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val state = m_2()
        (first as SourceFlow).collect(l_2(state, collector, second as Transform))
    }

    /**
     * Stable per package, e.g. com.example.app gives
     * com.example.app.FlutterSecureStoragePluginKey, which lets a later construction find the same
     * keystore entry.
     */
    fun getKeyAlias(): String = (first as Context).packageName + ".FlutterSecureStoragePluginKey"

    /**
     * Uses the private key stored under the alias in second to RSA-unwrap the given bytes into an
     * AES secret key, failing with separate messages when no key exists or it is not a private
     * key.
     */
    @Throws(Exception::class)
    fun unwrapKey(key: ByteArray): Key {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)

        val alias = second as String?
        val unwrappedKey = keyStore.getKey(alias, null)

        if (unwrappedKey != null) {
            if (unwrappedKey is PrivateKey) {
                val cipher = createCipher()
                cipher.init(Cipher.UNWRAP_MODE, unwrappedKey, getCipherParameters())
                return cipher.unwrap(key, "AES", Cipher.SECRET_KEY)
            } else {
                throw Exception("Not an instance of a PrivateKey")
            }
        } else {
            throw Exception("No key found under alias: $alias")
        }
    }

    /**
     * A null result makes cipher.init run with no parameter spec.
     */
    fun getCipherParameters(): AlgorithmParameterSpec? {
        return null
    }

    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    fun createCipher(): Cipher {
        // The transformation matches the ECB mode and PKCS#1 padding that buildKeySpec allows for
        // the key.
        return Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidKeyStoreBCWorkaround")
    }

    /**
     * Requires second to be the non-null alias string; the key may encrypt and decrypt with
     * SHA-256 digests, and its certificate subject is CN=alias with serial number 1.
     */
    fun buildKeySpec(startDate: Calendar, endDate: Calendar): KeyGenParameterSpec {
        val alias = second as String
        return KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal("CN=$alias"))
            .setDigests(KeyProperties.DIGEST_SHA256)
            .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
            .setCertificateSerialNumber(BigInteger.valueOf(1))
            .setCertificateNotBefore(startDate.getTime())
            .setCertificateNotAfter(endDate.getTime())
            .build()
    }

    @Throws(RemoteException::class)
    fun sendMessage(what: Int, data: Bundle?, replyTo: Messenger?) {
        // Takes a message from the shared pool; arg1 is always 1, while data and replyTo may be
        // null.
        val msg = Message.obtain().apply {
            this.what = what
            this.arg1 = 1
            this.setData(data)
            this.replyTo = replyTo
        }
        (first as Messenger).send(msg)
    }

    /**
     * Changes both the process default locale and the configuration object held by the context's
     * resources.
     */
    fun setLocale(locale: Locale?) {
        Locale.setDefault(locale)
        val context = first as Context
        val config = context.resources.configuration
        config.setLocale(locale)
        context.createConfigurationContext(config)
    }

    /**
     * Builds an object with success, random from second, code and status; org.json drops a key
     * whose value is null, so a null second, result or status leaves that key out.
     */
    fun replyResult(result: JSONObject?, status: String?, success: Boolean) {
        // A JSONException is swallowed, so on that path no result reaches the callback.
        try {
            (first as ResultCallback).onResult(
                JSONObject().put("success", success)
                    .put("random", second as String?).put("code", result)
                    .put("status", status)
            )
        } catch (e: JSONException) {
        }
    }
}
