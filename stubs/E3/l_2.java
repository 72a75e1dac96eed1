// Stand-in for an obfuscated flow collector: applies a transform with the collection's state and emits the result.
package E3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import s3.m_2;

import transform.Transform;

public final class l_2 implements FlowCollector<Object> {
    private final m_2 state;
    private final FlowCollector<Object> collector;
    private final Transform transform;

    public l_2(m_2 state, FlowCollector<Object> collector, Transform transform) {
        this.state = state;
        this.collector = collector;
        this.transform = transform;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        return collector.emit(transform.apply(state, value), continuation);
    }
}
