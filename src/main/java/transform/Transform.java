/*
 * Maps one flow value, given the state of the collection it belongs to.
 */
package transform;

/**
 * Applied to each value of a flow, with the state of that collection.
 */
public interface Transform {
    Object apply(Object state, Object value);
}
