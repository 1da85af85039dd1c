/*
 * Tracks one current Node and moves it along registered directed links between nodes, comparing
 * nodes only by getId(). Each new link adds a listener to the Dispatcher passed to link. When that
 * dispatcher fires while current has the link's source id, current jumps to the target and a
 * Node.Change carrying both ids and the event object is sent on this holder's own public
 * dispatcher. initialize or setCurrent must set current before any linked event fires, because the
 * listener calls current.getId() with no null check.
 */
package com.chinaums.pppay.observable;

import java.util.ArrayList;
import java.util.ListIterator;

public final class StateHolder {

    private Node current = null;

    /**
     * 描述：Dispatcher
     */
    public Dispatcher dispatcher = new Dispatcher();

    /**
     * 是否已初始化
     */
    private boolean initialized = false;

    /**
     * 已注册的节点
     */
    private ArrayList<Node> observed = new ArrayList<Node>();

    /**
     * 描述：连接（边）
     */
    private final class Link {
        public Node from;
        public Node to;

        public Link(Node from, Node to) {
            this.from = from;
            this.to = to;
        }
    }

    /**
     * Linear scan over every link; matching is by id with ==, so two distinct Node objects sharing
     * ids count as the same link.
     */
    private boolean hasLink(Node from, Node to) {

        ListIterator<Link> itr = links.listIterator();
        while (itr.hasNext()) {
            Link link = itr.next();
            if (link.from.getId() == from.getId() && link.to.getId() == to.getId()) {
                return true;
            }
        }

        return false;
    }

    /***
     * 描述：已连接的边集合
     */
    private ArrayList<Link> links = new ArrayList<Link>();

    public final Node getCurrent() {
        return this.current;
    }

    public final void setCurrent(Node node) {
        this.current = node;
    }

    public final void observe(Node node) {
        // indexOf uses equals, so adding the same node again leaves the list unchanged.
        if (this.observed.indexOf(node) < 0) {
            this.observed.add(node);
        }
    }

    public final void link(Dispatcher dispatcher,
                           final Node from,
                           final Node to) {

        // Because duplicates by id pair are skipped, a second link call for the same pair adds no
        // second listener, even with a different dispatcher.
        if (!hasLink(from, to)) {

            // 如果未存在这条连接
            // 那么连接并监听之
            links.add(new Link(from, to));

            dispatcher.addListener(new Dispatcher.Listener() {

                @Override
                public final void onEvent(Object o) {
                    // Example: link A→B, current A, event x fires, so current becomes B and
                    // Change(A, B, x) is dispatched; a second event finds current already B and is
                    // ignored.
                    if (current.getId() != to.getId()) {
                        if (current.getId() == from.getId() && hasLink(from, to)) {
                            current = to;

                            Node.Change change = new Node.Change(from.getId(), to.getId(), o);
                            StateHolder.this.dispatcher.dispatch(change);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only the first call takes effect; setCurrent can still replace the node afterwards.
     */
    public final void initialize(Node defaultNode) {
        if (!initialized) {
            this.current = defaultNode;
            this.initialized = true;
        }
    }
}
