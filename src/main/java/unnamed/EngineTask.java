package unnamed;

/**
 * Runnable that hands its thread straight to the worker's process loop.
 */
class EngineTask implements Runnable {
    final Worker worker;

    EngineTask(Worker worker) {
        super();
        this.worker = worker;
    }

    @Override
    public void run() {
        this.worker.process();
    }
}
