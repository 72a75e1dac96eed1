/*
 * ClipboardHandler takes a different role for each constructor. In a running activity it is the
 * clipboard plugin's handler, copying HTML and images and holding the activity binding. Other
 * constructors make it a secure-storage key holder, a combiner of window insets for a ViewPager's
 * pages, a storage factory, an annotation reader, a flow transformer, a Messenger sender or a JSON
 * result replier. Each test builds it through one constructor and checks the effects on the system
 * clipboard, a keystore provider, insets or callbacks.
 */
package app.clipboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Insets;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import androidx.viewpager.widget.ViewPager;

import clipboardapi.ClipboardException;

import com.ai.writing.MainActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import keystore.AndroidKeyStoreProvider;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import provider.ContextHolder;
import source.SourceFlow;
import storage.SecureStorage;
import storage.StorageOptions;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHandlerTest {
    /**
     * Runtime retention is needed so getAnnotation can read it by reflection in otherUses.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Named {
        String name();
    }

    /**
     * Read back by reflection through the field name "context"; its value "token" is what the
     * annotation reader should find.
     */
    @Named(name = "token")
    private final Context context = RuntimeEnvironment.getApplication();
    private final ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

    /**
     * Turns a ClipboardException into its code, or null when getClipboardHtml returns normally.
     */
    private static String htmlErrorCode(ClipboardHandler handler) {
        try {
            handler.getClipboardHtml();
            return null;
        } catch (ClipboardException e) {
            return e.code;
        }
    }

    @Test
    public void pluginHandlerCopiesHtmlAndImagesAndHoldsTheActivityBinding() throws Exception {
        // setup() takes the activity to resumed, which registers the plugin and attaches its
        // activity binding.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ClipboardHandler handler = ((ClipboardPlugin) controller.get().getFlutterEngine().getPlugins().get(ClipboardPlugin.class)).handler;
        // An empty clipboard and a plain-text clip both give null; only a clip described as HTML
        // is read.
        assertNull(handler.getClipboardHtml());
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "plain"));
        assertNull(handler.getClipboardHtml());
        handler.copyHtmlToClipboard("<b>bold</b>");
        assertEquals("<b>bold</b>", handler.getClipboardHtml());
        // The copied clip's first item carries the HTML string as its plain text as well.
        assertEquals("<b>bold</b>", clipboard.getPrimaryClip().getItemAt(0).getText());
        // A clip that claims the HTML MIME type but whose item has no HTML text raises
        // HTML_TEXT_NULL instead of returning null.
        clipboard.setPrimaryClip(new ClipData(new ClipDescription("html", new String[]{ClipDescription.MIMETYPE_TEXT_HTML}), new ClipData.Item("no html")));
        assertEquals("HTML_TEXT_NULL", htmlErrorCode(handler));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 3 by 2 PNG, so the size read back proves the same image round-tripped.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        handler.copyImageToClipboard(png.toByteArray());
        Uri image = clipboard.getPrimaryClip().getItemAt(0).getUri();
        // The clip holds a provider URI to the cached temp_clipboard_image.png rather than the
        // image bytes.
        assertEquals("content://com.ai.writing.fileprovider/cache/temp_clipboard_image.png", image.toString());
        // A paste target reads it back through the app's provider.
        Bitmap pasted = BitmapFactory.decodeStream(context.getContentResolver().openInputStream(image));
        assertEquals(3, pasted.getWidth());
        assertEquals(2, pasted.getHeight());

        assertSame(controller.get(), handler.getActivityBinding().getActivity());
        // Destroying the activity detaches the binding, so the getter then throws instead of
        // returning null.
        controller.destroy();
        try {
            handler.getActivityBinding();
            fail();
        } catch (IllegalStateException e) {
            assertEquals("The Flutter activity binding was not set. This indicates a bug in `ClipboardPlugin`.", e.getMessage());
        }
    }

    @Test
    public void secureStorageKeyIsMadeOnceAndUnwrapsAesKeys() throws Exception {
        // Installs the keystore provider whose KEYS map lets the test look up generated key pairs
        // by alias.
        AndroidKeyStoreProvider.install();
        ClipboardHandler handler = new ClipboardHandler(context);
        KeyPair pair = AndroidKeyStoreProvider.KEYS.get("com.ai.writing.FlutterSecureStoragePluginKey");
        // A second construction finds the alias already present and keeps the same pair instead of
        // generating a new one.
        new ClipboardHandler(context);
        assertSame(pair, AndroidKeyStoreProvider.KEYS.get("com.ai.writing.FlutterSecureStoragePluginKey"));

        // Wraps a 16-byte AES key with the RSA public key and PKCS1 padding, the form unwrapKey
        // reverses with the private key.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.WRAP_MODE, pair.getPublic());
        byte[] aes = new byte[16];
        Arrays.fill(aes, (byte) 7);
        byte[] wrapped = cipher.wrap(new SecretKeySpec(aes, "AES"));
        assertArrayEquals(aes, handler.unwrapKey(wrapped).getEncoded());
        // second holds the alias unwrapKey looks up; pointing it at an absent alias makes the call
        // fail with that message.
        handler.second = "missing";
        try {
            handler.unwrapKey(wrapped);
            fail();
        } catch (Exception e) {
            assertEquals("No key found under alias: missing", e.getMessage());
        }
    }

    @Test
    public void insetsAreTheSmallestAnyPageKept() {
        // The first page returns the insets unchanged; the second replaces them with 5, 0, 10, 30.
        ViewPager pager = new ViewPager(context);
        pager.addView(new View(context));
        View page = new View(context);
        page.setOnApplyWindowInsetsListener((view, insets) -> insets.replaceSystemWindowInsets(5, 0, 10, 30));
        pager.addView(page);
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 48, 10, 20)).build();
        // Each side takes the smallest value any page kept: left min(10, 5) = 5, top min(48, 0) =
        // 0, right 10, bottom min(20, 30) = 20.
        WindowInsetsCompat combined = new ClipboardHandler(new Rect(), pager).onApplyWindowInsets(pager, new WindowInsetsCompat(insets));
        assertEquals(Arrays.asList(5, 0, 10, 20), Arrays.asList(combined.getSystemWindowInsetLeft(), combined.getSystemWindowInsetTop(),
                combined.getSystemWindowInsetRight(), combined.getSystemWindowInsetBottom()));
        // Already-consumed insets come back as the same CONSUMED instance.
        WindowInsetsCompat consumed = new ClipboardHandler(new Rect(), pager).onApplyWindowInsets(pager, new WindowInsetsCompat(WindowInsets.CONSUMED));
        assertSame(WindowInsets.CONSUMED, consumed.toWindowInsets());
    }

    @Test
    public void otherUses() throws Exception {
        StorageOptions options = new StorageOptions();
        // get() builds a SecureStorage holding the holder's application context and the options
        // the factory returned.
        SecureStorage storage = (SecureStorage) new ClipboardHandler(new ContextHolder(context), (storage.Factory) () -> options).get();
        assertSame(context, storage.flutterApplicationContext);
        assertSame(options, storage.options);

        ClipboardHandler reader = new ClipboardHandler(getClass().getDeclaredField("context").getAnnotation(Named.class), null);
        // toString is not a member of Named, so nothing is stored; name() is, and its value
        // "token" lands in second.
        reader.visit(Object.class.getMethod("toString"));
        assertNull(reader.second);
        reader.visit(Named.class.getMethod("name"));
        assertEquals("token", reader.second);

        // The source emits 1, 2, 3 into the collector; the transform multiplies each by 10.
        SourceFlow source = (collector, continuation) -> FlowKt.flowOf(new Object[]{1, 2, 3}).collect(collector, continuation);
        ClipboardHandler flow = new ClipboardHandler(source, (transform.Transform) (state, value) -> (Integer) value * 10);
        assertEquals(Arrays.asList(10, 20, 30), BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.toList(flow, new ArrayList<>(), continuation)));

        List<Message> messages = new ArrayList<>();
        Bundle data = new Bundle();
        data.putString("key", "value");
        // sendMessage posts what 7 with arg1 1 and the bundle; Message.obtain copies each message
        // because the looper recycles the original after handling it.
        new ClipboardHandler(new Messenger(new Handler(Looper.getMainLooper(), message -> messages.add(Message.obtain(message))))).sendMessage(7, data, null);
        // Runs the queued message so messages is filled before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(7, 1), Arrays.asList(messages.get(0).what, messages.get(0).arg1));
        assertEquals("value", messages.get(0).getData().getString("key"));

        List<String> replies = new ArrayList<>();
        // The reply JSON always has success; random, code and status appear only when given, so
        // the null call yields just {"success":false}.
        new ClipboardHandler((callback.ResultCallback) reply -> replies.add(reply.toString()), "r1").replyResult(new JSONObject().put("k", 1), "ok", true);
        new ClipboardHandler((callback.ResultCallback) reply -> replies.add(reply.toString()), null).replyResult(null, null, false);
        assertEquals(Arrays.asList("{\"success\":true,\"random\":\"r1\",\"code\":{\"k\":1},\"status\":\"ok\"}", "{\"success\":false}"), replies);
    }
}
