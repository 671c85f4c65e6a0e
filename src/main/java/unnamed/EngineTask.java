/*
 * Runnable whose run calls runTask on the given BackgroundLoader, so a thread started with it does
 * that loader's work.
 */
package unnamed;

class EngineTask implements Runnable {
    final BackgroundLoader worker;

    EngineTask(BackgroundLoader worker) {
        super();
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.runTask();
    }
}
