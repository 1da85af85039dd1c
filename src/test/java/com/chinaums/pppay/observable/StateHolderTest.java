/*
 * Tests a state holder that switches between nodes when a linked dispatcher fires. The instance
 * initializer listens on the holder's own dispatcher and collects each Change it emits, so the
 * tests can check the node numbers and the triggering event.
 */
package com.chinaums.pppay.observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class StateHolderTest {

    private final Node start = new Node(1);
    private final Node paid = new Node(2);
    private final Dispatcher payment = new Dispatcher();
    private final StateHolder holder = new StateHolder();
    private final List<Node.Change> changes = new ArrayList<>();

    {
        // JUnit makes a fresh instance for each test method, so changes starts empty in every
        // test.
        holder.dispatcher.addListener(event -> changes.add((Node.Change) event));
    }

    @Test
    public void theLinkedEventMovesToTheNextNodeAndDispatchesTheChange() {
        holder.initialize(start);
        holder.link(payment, start, paid);
        payment.dispatch("result");
        assertSame(paid, holder.getCurrent());
        // from and to carry the node numbers, 1 and 2, not the Node objects.
        assertEquals(1, changes.get(0).from);
        assertEquals(2, changes.get(0).to);
        assertEquals("result", changes.get(0).event);
    }

    @Test
    public void movesOnlyFromTheLinksStartOnceAndKeepsTheFirstInitialNode() {
        Node other = new Node(3);
        // The second initialize does not replace the first node: current stays other, so the link
        // from start does not fire.
        holder.initialize(other);
        holder.initialize(start);
        holder.link(payment, start, paid);
        payment.dispatch("result");
        assertSame(other, holder.getCurrent());

        Dispatcher again = new Dispatcher();
        holder.setCurrent(start);
        // Link endpoints match by identity: a new Node(1) is not start, so dispatching again
        // leaves start current.
        holder.link(again, new Node(1), new Node(2));
        again.dispatch("result");
        assertSame(start, holder.getCurrent());
        payment.dispatch("result");
        // Only one Change is recorded over the whole run, across three dispatches.
        assertEquals(1, changes.size());
    }
}
