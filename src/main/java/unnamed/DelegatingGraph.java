/*
 * Forwards every graph query to the graph returned by delegate() and adds no state or checks of
 * its own. Subclasses supply delegate(), and each method here calls it again, so a subclass that
 * returns a different delegate over time changes what later calls see. Results, including returned
 * sets and the null from edgeConnectingOrNull, come straight from the delegate.
 */
package unnamed;

import com.google.common.graph.ElementOrder;
import com.google.common.graph.ElementTypesAreNonnullByDefault;

import java.util.Set;

import javax.annotation.CheckForNull;

@ElementTypesAreNonnullByDefault
public abstract class DelegatingGraph<N, E> extends ju0<N, E> {

    /**
     * Called once per forwarded query and must not return null, since every method uses the result
     * directly.
     */
    public abstract GraphDelegate<N, E> delegate();

    @Override
    public Set<N> nodes() {
        return delegate().nodes();
    }

    @Override
    public boolean isDirected() {
        return delegate().isDirected();
    }

    @Override
    public boolean allowsSelfLoops() {
        return delegate().allowsSelfLoops();
    }

    @Override
    public ElementOrder<N> nodeOrder() {
        return delegate().nodeOrder();
    }

    @Override
    public ElementOrder<E> edgeOrder() {
        return delegate().edgeOrder();
    }

    @Override
    public Set<N> adjacentNodes(N node) {
        return delegate().adjacentNodes(node);
    }

    @Override
    public Set<N> predecessors(N node) {
        return delegate().predecessors(node);
    }

    @Override
    public Set<N> successors(N node) {
        return delegate().successors(node);
    }

    @Override
    public Set<E> incidentEdges(N node) {
        return delegate().incidentEdges(node);
    }

    /**
     * The count comes from the delegate; no self-loop or direction adjustment is applied here.
     */
    @Override
    public int degree(N node) {
        return delegate().degree(node);
    }

    @Override
    public int inDegree(N node) {
        return delegate().inDegree(node);
    }

    @Override
    public int outDegree(N node) {
        return delegate().outDegree(node);
    }

    @Override
    public boolean hasEdgeConnecting(N nodeU, N nodeV) {
        return delegate().hasEdgeConnecting(nodeU, nodeV);
    }

    @Override
    public boolean allowsParallelEdges() {
        return delegate().allowsParallelEdges();
    }

    /**
     * Passed through unchanged, so any check that the pair's directedness matches the graph is
     * left to the delegate.
     */
    @Override
    public boolean containsEndpoints(EndpointPair<N> endpoints) {
        return delegate().containsEndpoints(endpoints);
    }

    /**
     * Returns null when the delegate finds no edge between the endpoints, which the nullness
     * annotation reflects.
     */
    @CheckForNull
    @Override
    public E edgeConnectingOrNull(EndpointPair<N> endpoints) {
        return delegate().edgeConnectingOrNull(endpoints);
    }

    @CheckForNull
    @Override
    public E edgeConnectingOrNull(N nodeU, N nodeV) {
        return delegate().edgeConnectingOrNull(nodeU, nodeV);
    }

    @Override
    public Set<E> edgesConnecting(EndpointPair<N> endpoints) {
        return delegate().edgesConnecting(endpoints);
    }

    @Override
    public Set<E> edgesConnecting(N nodeU, N nodeV) {
        return delegate().edgesConnecting(nodeU, nodeV);
    }

    @Override
    public Set<E> inEdges(N node) {
        return delegate().inEdges(node);
    }

    /**
     * Takes an edge rather than a node and hands it through unchanged.
     */
    @Override
    public Set<E> adjacentEdges(E edge) {
        return delegate().adjacentEdges(edge);
    }

    @Override
    public Set<E> outEdges(N node) {
        return delegate().outEdges(node);
    }

    @Override
    public EndpointPair<N> incidentNodes(E edge) {
        return delegate().incidentNodes(edge);
    }

    @Override
    public Set<E> edges() {
        return delegate().edges();
    }
}
