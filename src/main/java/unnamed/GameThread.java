/*
 * Thread that runs the given Runnable and keeps the BackgroundLoader it belongs to in worker.
 */
package unnamed;

class GameThread extends Thread {
    final BackgroundLoader worker;

    GameThread(BackgroundLoader worker, Runnable runnable) {
        super(runnable);
        this.worker = worker;
    }
}
