/*
 * Stand-in for the ChinaUMS pay plug-in's observable package (com.chinaums.pppay.observable), which no registry
 * serves: the pieces that StateHolder uses.
 */
package com.chinaums.pppay.observable;

import java.util.ArrayList;
import java.util.List;

public class Dispatcher {

    private final List<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void dispatch(Object event) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event);
        }
    }

    public interface Listener {

        void onEvent(Object event);
    }
}
