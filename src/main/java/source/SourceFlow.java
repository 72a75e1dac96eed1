package source;

import kotlinx.coroutines.flow.Flow;

/**
 * The flow whose values ClipboardHandler passes on through its transform.
 */
public interface SourceFlow extends Flow<Object> {
}
