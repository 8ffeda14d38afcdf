/*
 * Runs the subclass's run method once on a background thread, after the delay in milliseconds has
 * passed since the last start or resetDelay call. The thread sleeps until that deadline and then
 * checks it again, so a resetDelay call made meanwhile pushes the run later.
 */
package com.selbelor.nokia.uihelpers;

/**
 * Runs a task after a specified amount of time.
 * 
 */
public abstract class DelayedTask {
	long runTime;

	private final int delay;

	private final Thread thread;

	public DelayedTask(final int delay) {
		this.delay = delay;

		this.thread = new Thread() {
			public void run() {
				boolean running = true;

				while (running) {
					long dt = runTime - System.currentTimeMillis();
					if (dt < 1) {
						dt = 1;
					}

					try {
						sleep(dt);
						if (runTime <= System.currentTimeMillis()) {
							running = false;
							DelayedTask.this.run();
						}
					} catch (final InterruptedException ie) {
					}
				}
			}
		};
	}

	public abstract void run();

	public final void start() {
		this.resetDelay();
		this.thread.start();
	}

	public void resetDelay() {
		this.runTime = System.currentTimeMillis() + this.delay;
	}
}
