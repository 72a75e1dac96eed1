/*
 * Tests ChannelHandler kinds that act on views and key callbacks. Kind 3 on an edit text turns an
 * input-method content commit into a ContentInfo for the view's receive-content listener,
 * optionally asking for URI permission first. Kind 4 forwards framework key responses to a
 * callback. Kind 5 reports whether a view is an instance of any listed class. SDK_INT is patched
 * briefly to reach the text-insertion path used below API 31.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.ClipDescription;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputContentInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.FileProvider;

import com.android.internal.inputmethod.IInputContentUriToken;

import holders.ContentHolder;
import input.InputContentWrapper;
import io.flutter.embedding.android.KeyboardManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewCallbacksTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void commitContentDeliversToEditText() throws Exception {
        AppCompatEditText editText = new AppCompatEditText(context);
        List<ContentInfo> received = new ArrayList<>();
        // Returning null from this listener means all of the payload was consumed; received keeps
        // each payload for the asserts.
        editText.setOnReceiveContentListener(new String[] {"image/*"}, (view, payload) -> {
            received.add(payload);
            return null;
        });
        Uri uri = Uri.parse("content://com.ai.writing.files/a.png");
        Uri link = Uri.parse("https://example.com/a");
        InputContentInfo info = new InputContentInfo(uri, new ClipDescription("a", new String[] {"image/png"}), link);
        // Wraps the InputContentInfo so the handler receives it in the holder form it takes.
        ContentHolder holder = new ContentHolder(new InputContentWrapper(info), 0);
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        ChannelHandler handler = new ChannelHandler(3, editText);
        // Flags of 1 set bit 0, so permission is requested before delivery; true means the
        // listener accepted the content.
        assertTrue(handler.commitContent(holder, 1, opts));
        ContentInfo payload = received.get(0);
        assertEquals(uri, payload.getClip().getItemAt(0).getUri());
        assertEquals(link, payload.getLinkUri());
        assertEquals(ContentInfo.SOURCE_INPUT_METHOD, payload.getSource());
        // The payload's extras merge the caller's options with the original InputContentInfo under
        // the androidx key.
        assertEquals("v", payload.getExtras().getString("k"));
        assertSame(info, payload.getExtras().getParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO"));
        // opts still holds only its own key, so the handler put its extra into a separate bundle
        // and left the caller's untouched.
        assertEquals(1, opts.size());
        // A plain edit text takes no content from an IME, so nothing is consumed.
        assertFalse(new ChannelHandler(3, new AppCompatEditText(context)).commitContent(holder, 0, null));
        // A URI token whose take() throws stands in for a permission the app can no longer get.
        info.setUriToken(new IInputContentUriToken.Default() {
            @Override
            public void take() {
                throw new SecurityException("revoked");
            }
        });
        // With bit 0 set the failing permission request makes commitContent return false before
        // delivery, so received stays at one item.
        assertFalse(handler.commitContent(holder, 1, null));
        assertEquals(1, received.size());
        // Without flag bit 0 no permission is asked.
        assertTrue(handler.commitContent(holder, 0, null));

        // Below API 31 the item's text goes in at the selection: here a text file the app's provider serves.
        File note = new File(context.getCacheDir(), "note.txt");
        Files.write(note.toPath(), "hi".getBytes());
        // A FileProvider URI for a cache file lets the content resolver open it and read "hi".
        Uri noteUri = FileProvider.getUriForFile(context, "com.ai.writing.fileprovider", note);
        holder = new ContentHolder(new InputContentWrapper(new InputContentInfo(noteUri, new ClipDescription("note", new String[] {"text/plain"}))), 0);
        int sdk = Build.VERSION.SDK_INT;
        // Patched so the handler takes the pre-API-31 path; the finally block restores the real
        // level for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 30);
        try {
            editText.setText("ab");
            editText.setSelection(1);
            assertTrue(handler.commitContent(holder, 0, null));
            // "hi" goes in at the caret between "a" and "b".
            assertEquals("ahib", editText.getText().toString());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void frameworkResponseReachesKeyCallback() {
        List<Boolean> answers = new ArrayList<>();
        // Kind 4 takes the key-event callback; answers::add records each value it is given.
        ChannelHandler handler = new ChannelHandler(4, (KeyboardManager.Responder.OnKeyEventHandledCallback) answers::add);
        handler.onFrameworkResponse(true);
        handler.onFrameworkResponse(false);
        // Each framework response reaches the callback once, in order and unchanged.
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void runMatchesViewClasses() {
        // Kind 5 matches by instance of any class in the array: AppCompatEditText extends
        // EditText, while a plain View does not.
        ChannelHandler handler = new ChannelHandler(5, new Class[] {EditText.class});
        assertTrue(handler.run(new AppCompatEditText(context)));
        assertFalse(handler.run(new View(context)));
    }
}
