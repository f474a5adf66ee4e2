// Stand-in for the libGDX engine: Event, fired through an actor's ancestors (capture, then bubble).
package com.badlogic.gdx.f.a;

public class Event {
    private h stage;
    private b_2 target, listenerActor;
    private boolean capture, bubbles = true, handled, stopped, cancelled;

    public void handle() {
        handled = true;
    }

    public void stop() {
        stopped = true;
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isStopped() {
        return stopped;
    }

    /**
     * Always false: nothing here sets cancelled, as there is no cancel(), which in libGDX also
     * stops and handles the event.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    public b_2 getTarget() {
        return target;
    }

    public void setTarget(b_2 target) {
        this.target = target;
    }

    public b_2 getListenerActor() {
        return listenerActor;
    }

    public void setListenerActor(b_2 listenerActor) {
        this.listenerActor = listenerActor;
    }

    public h getStage() {
        return stage;
    }

    public void setStage(h stage) {
        this.stage = stage;
    }

    public void setCapture(boolean capture) {
        this.capture = capture;
    }

    public boolean getBubbles() {
        return bubbles;
    }
}
