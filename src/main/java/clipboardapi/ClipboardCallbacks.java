package clipboardapi;

/**
 * The clipboard API that ClipboardHandler serves to the plug-in.
 */
public interface ClipboardCallbacks {
}
