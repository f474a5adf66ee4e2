// Stand-in for the libGDX engine: Timer. Tasks run on the frame loop (AndroidApplication calls ai.runDue each frame).
package com.badlogic.gdx.utils;

import android.os.SystemClock;

import java.util.ArrayList;

public class ai {
    private static final ArrayList<ai> timers = new ArrayList<>();
    private static ai instance;
    private final ArrayList<a> tasks = new ArrayList<>();

    public ai() {
        synchronized (timers) {
            timers.add(this);
        }
    }

    /** clear(): cancels every task of this timer */
    public void a() {
        synchronized (timers) {
            for (a task : tasks) task.timer = null;
            tasks.clear();
        }
    }

    /** scheduleTask(task, delaySeconds) */
    public a a(a task, float delaySeconds) {
        return a(task, delaySeconds, 0, 0);
    }

    /** scheduleTask(task, delaySeconds, intervalSeconds, repeatCount); repeatCount -1 repeats forever */
    public a a(a task, float delaySeconds, float intervalSeconds, int repeatCount) {
        synchronized (timers) {
            if (task.timer != null) throw new IllegalArgumentException("The same task may not be scheduled twice.");
            task.timer = this;
            task.executeTimeMillis = SystemClock.uptimeMillis() + (long) (delaySeconds * 1000);
            task.intervalMillis = (long) (intervalSeconds * 1000);
            task.repeatCount = repeatCount;
            tasks.add(task);
        }
        return task;
    }

    /** isEmpty() */
    public boolean b() {
        synchronized (timers) {
            return tasks.isEmpty();
        }
    }

    /** Timer.schedule(task, delaySeconds) on the global timer */
    public static a b(a task, float delaySeconds) {
        ai timer;
        synchronized (timers) {
            if (instance == null) instance = new ai();
            timer = instance;
        }
        return timer.a(task, delaySeconds);
    }

    /** Cancels every task of every timer (a new application starts without an earlier one's tasks). */
    public static void clearAll() {
        synchronized (timers) {
            for (ai timer : timers) timer.a();
            instance = null;
        }
    }

    /** Runs every task whose time has come; called once a frame by the backend. */
    public static void runDue() {
        long now = SystemClock.uptimeMillis();
        ArrayList<a> due = new ArrayList<>();
        synchronized (timers) {
            for (ai timer : timers) {
                for (int i = 0; i < timer.tasks.size(); i++) {
                    a task = timer.tasks.get(i);
                    if (task.executeTimeMillis > now) continue;
                    if (task.repeatCount == 0) {
                        task.timer = null;
                        timer.tasks.remove(i--);
                    } else {
                        task.executeTimeMillis = now + task.intervalMillis;
                        if (task.repeatCount > 0) task.repeatCount--;
                    }
                    due.add(task);
                }
            }
        }
        for (a task : due) task.run();
    }

    /** Timer.Task */
    public abstract static class a implements Runnable {
        private ai timer;
        private long executeTimeMillis;
        private long intervalMillis;
        private int repeatCount;

        public a() {
        }

        @Override
        public abstract void run();

        /** cancel() */
        public void a() {
            synchronized (timers) {
                if (timer != null) {
                    timer.tasks.remove(this);
                    timer = null;
                }
            }
        }
    }
}
