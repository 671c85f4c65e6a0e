package unnamed;

/**
 * Controller that manages the rendering pipeline for the game.
 * Renders in this order:
 * 1. Depth-sorted world objects
 * 2. Objects grouped into numbered sprite batches
 * 3. Depth-sorted objects flagged 2048
 */
public class RenderPipeline {
    /** Current rendering state configuration */
    RenderState state;

    /** Primary depth-sorted list for main scene objects */
    EntityList worldBatch;

    /** Secondary depth-sorted list for objects flagged 2048, rendered last */
    EntityList overlayBatch;

    /** Pool of sprite batches (20 batches) */
    EntityList[] batches;

    public RenderPipeline(LimbNode node) {
        this.state = new RenderState();

        // Both lists start empty for the world node; renderAll clears them after drawing starts.
        this.worldBatch = new EntityList(new DistanceComparator());
        this.worldBatch.send(node);

        this.overlayBatch = new EntityList(new DistanceComparator2());
        this.overlayBatch.send(node);

        // Twenty batches; submit indexes them with flags2, so flags2 must be below 20.
        this.batches = new EntityList[20];
        for (int i = 0; i < 20; i++) {
            batches[i] = new EntityList(null);
        }
    }

    public void renderAll() {
        int m;
        int m2;
        // Lists are depth-sorted before they are drawn and cleared after.
        this.worldBatch.sort();
        this.overlayBatch.sort();

        StateSnapshot2 snapshot = this.state.getDepthState();
        // Both flags on for the world and batch passes; the overlay pass turns flagB off.
        snapshot.flagA = true;
        snapshot.flagB = true;

        Renderer renderer = Renderer.getInstance();
        renderer.setRenderState(this.state);
        renderer.setLineWidth(1.0f);
        renderer.endFrame();

        int size = this.worldBatch.size();
        for (int i = 0; i < size; i++) {
            this.worldBatch.get(i).drawOverlay(renderer);
        }
        this.worldBatch.clear();

        for (m2 = 0; m2 < 20; m2++) {
            SceneNode2[] array = this.batches[m2].items;
            m = this.batches[m2].size();
            if (m > 0) {
                // The first sprite draws the whole batch of m sprites.
                array[0].drawChildren(renderer, array, 0, m);
            }
            this.batches[m2].clear();
        }

        snapshot.flagA = true;
        snapshot.flagB = false;
        renderer.setRenderState(this.state);
        m2 = this.overlayBatch.size();
        for (m = 0; m < m2; m++) {
            this.overlayBatch.get(m).drawOverlay(renderer);
        }
        this.overlayBatch.clear();
    }

    public void submit(SceneNode2 sprEntity) {
        // Flag 4 keeps a node out of every pass.
        if (!sprEntity.hasFlag(4)) {
            // A positive flags2 takes precedence over flag 2048.
            if (sprEntity.flags2 > 0) {
                this.batches[sprEntity.flags2].add(sprEntity);
            } else if (sprEntity.hasFlag(2048)) {
                this.overlayBatch.add(sprEntity);
            } else {
                this.worldBatch.add(sprEntity);
            }
        }
    }

}
