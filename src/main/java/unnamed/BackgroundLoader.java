package unnamed;

/**
 * Starts the task on its own thread.
 */
public class BackgroundLoader extends BackgroundTask {
    @Override
    public void execute() {
        // Returns without waiting for the started thread.
        new GameThread(this, new EngineTask(this)).start();
    }
}
