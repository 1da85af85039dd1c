/*
 * Stand-in for the ChinaUMS pay plug-in's observable package (com.chinaums.pppay.observable), which no registry
 * serves: the pieces that StateHolder uses.
 */
package com.chinaums.pppay.observable;

public class Node {

    private final int id;

    public Node(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /**
     * A move of the current node from one node to another, with the event that caused it.
     */
    public static class Change {

        public final int from;
        public final int to;
        public final Object event;

        public Change(int from, int to, Object event) {
            this.from = from;
            this.to = to;
            this.event = event;
        }
    }
}
