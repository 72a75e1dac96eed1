/*
 * A callback that receives annotation members one at a time.
 */
package reflection;

import java.lang.reflect.AccessibleObject;

/**
 * Visited with each member of an annotation type.
 */
public interface AnnotationReader {
    void visit(AccessibleObject member);
}
