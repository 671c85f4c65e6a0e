package unnamed;

public abstract class BackgroundTask {
    private static BackgroundTask current;
    CooldownTimer pending;
    /**
     * The timer handed to submit waits here until runTask moves it to pending.
     */
    CooldownTimer next;

    protected BackgroundTask() {
    }

    public static BackgroundTask getInstance() {
        if (current == null) {
            // Created lazily on the first call and shared from then on.
            current = GraphicsFactory.getInstance().createBackgroundTask();
        }
        return current;
    }

    public abstract void execute();

    public void submit(CooldownTimer timer) {
        next = timer;
        // A timer already in use is finished before it is run again.
        if (this.next.state != 0) {
            this.next.finish();
        }
        execute();
    }

    /**
     * Call only after submit. pending is cleared right after start, so process ticks only during
     * start.
     */
    protected void runTask() {
        this.pending = this.next;
        this.next = null;
        System.out.println("runtask---");
        this.pending.start();
        this.pending = null;
    }

    public void process() {
        if (this.pending != null) {
            this.pending.tick();
        }
    }
}
