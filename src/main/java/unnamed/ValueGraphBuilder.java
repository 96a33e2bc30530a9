package unnamed;

import com.google.common.annotations.Beta;
import com.google.common.base.Optional;
import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;
import com.google.common.graph.Graphs;

/**
 * A builder for constructing instances of {@link MutableValueGraph} with user-defined properties.
 *
 * <p>The {@link #build()} method can be invoked multiple times in order to build multiple graphs
 * with the same properties.
 *
 * @param <N> The most specific supertype for node objects in graphs created by this builder. To
 *     create a builder with no supertype constraint, use type {@code Object}.
 * @param <V> the most specific supertype for edge value objects in graphs created by this builder.
 *     To create a builder with no supertype constraint, use type {@code Object}.
 */
@ElementTypesAreNonnullByDefault
@Beta
public final class ValueGraphBuilder<N, V> extends BaseGraphBuilder<N> {
    private ValueGraphBuilder(boolean directed) {
        super(directed);
    }

    /**
     * Returns a {@link ValueGraphBuilder} for building directed graphs.
     */
    public static ValueGraphBuilder<Object, Object> directed() {
        return new ValueGraphBuilder<>(true);
    }

    /**
     * Returns a {@link ValueGraphBuilder} for building undirected graphs.
     */
    public static ValueGraphBuilder<Object, Object> undirected() {
        return new ValueGraphBuilder<>(false);
    }

    /**
     * Returns a {@link ValueGraphBuilder} with the settings of the provided {@code graph}.
     */
    public static <N, V> ValueGraphBuilder<N, V> copyOf(ValueGraph<N, V> graph) {
        return new ValueGraphBuilder<N, V>(graph.isDirected())
                .allowsSelfLoops(graph.allowsSelfLoops())
                .nodeOrder(graph.nodeOrder())
                .incidentEdgeOrder(graph.incidentEdgeOrder());
    }

    /**
     * Specifies the expected number of nodes in the graph.
     */
    public ValueGraphBuilder<N, V> expectedNodeCount(int expectedNodeCount) {
        this.expectedNodeCount = Optional.of(Graphs.渆渆渆渆渆(expectedNodeCount));
        return this;
    }

    /**
     * Specifies whether the graph will allow self-loops (edges that connect a node to itself).
     */
    public ValueGraphBuilder<N, V> allowsSelfLoops(boolean allowsSelfLoops) {
        this.allowsSelfLoops = allowsSelfLoops;
        return this;
    }

    /** Returns a {@link ValueGraphBuilder} with the settings of this {@code ValueGraphBuilder}. */
    public ValueGraphBuilder<N, V> copy() {
        ValueGraphBuilder<N, V> newBuilder = new ValueGraphBuilder<>(directed);
        newBuilder.allowsSelfLoops = allowsSelfLoops;
        newBuilder.nodeOrder = nodeOrder;
        newBuilder.expectedNodeCount = expectedNodeCount;
        newBuilder.incidentEdgeOrder = incidentEdgeOrder;
        return newBuilder;
    }

    /** Returns an {@link ImmutableValueGraph.Builder} with the settings of this {@code ValueGraphBuilder}. */
    public <N1 extends N, V1 extends V> ImmutableValueGraph.Builder<N1, V1> immutable() {
        ValueGraphBuilder<N1, V1> castBuilder = cast();
        return new ImmutableValueGraph.Builder<>(castBuilder);
    }

    /**
     * Specifies the order in which the nodes of this builder's graphs will be returned.
     */
    public <N1 extends N> ValueGraphBuilder<N1, V> nodeOrder(ElementOrder<N1> nodeOrder) {
        ValueGraphBuilder<N1, V> newBuilder = cast();
        newBuilder.nodeOrder = Preconditions2.copyOf(nodeOrder);
        return newBuilder;
    }

    /**
     * Specifies the order in which each node's incident edges will be returned by views over this
     * builder's graphs. Only {@link ElementOrder#unordered()} and {@link ElementOrder#stable()} are
     * accepted.
     */
    public <N1 extends N> ValueGraphBuilder<N1, V> incidentEdgeOrder(
            ElementOrder<N1> incidentEdgeOrder) {
        Preconditions2.checkArgument(
                incidentEdgeOrder.type() == ElementOrder.Type.UNORDERED
                        || incidentEdgeOrder.type() == ElementOrder.Type.STABLE,
                "The given elementOrder (%s) is unsupported. incidentEdgeOrder() only supports"
                        + " ElementOrder.unordered() and ElementOrder.stable().",
                incidentEdgeOrder);
        ValueGraphBuilder<N1, V> newBuilder = cast();
        newBuilder.incidentEdgeOrder = Preconditions2.copyOf(incidentEdgeOrder);
        return newBuilder;
    }

    /** Returns a new {@link MutableValueGraph} with the properties of this {@link ValueGraphBuilder}. */
    public <N1 extends N, V1 extends V> MutableValueGraph<N1, V1> build() {
        return new ConfigurableMutableValueGraph<>(this);
    }

    /** Cast this builder to more specific ValueGraphBuilder. */
    @SuppressWarnings("unchecked")
    private <N1 extends N, V1 extends V> ValueGraphBuilder<N1, V1> cast() {
        return (ValueGraphBuilder<N1, V1>) this;
    }
}
